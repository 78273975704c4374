package com.android.base.data;

import com.android.base.exception.NetworkUnAvailableException;

/**
 * @ClassName: DataLoader
 * @Description: 加载数据
 */
public interface DataLoader {

    /**
     * @Description: 加载
     * @throws NetworkUnAvailableException
     */
    void loader() throws NetworkUnAvailableException;
}
