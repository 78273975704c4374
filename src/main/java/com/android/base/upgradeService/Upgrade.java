/*
 * Status codes for the upgrade flow, sent as Message.what. Values 0 to 9 follow declaration order,
 * so each value equals its ordinal, which UpGradeService relies on when indexing values() by what.
 */
package com.android.base.upgradeService;

/**
 * 更新版本
 *
 */
public enum Upgrade {
    /**
     * 需要更新
     */
    YES(0),
    /**
     * 无需更新
     */
    NO(1),
    /**
     * 从本地取
     */
    FROM_LOCAL(2),
    /**
     * 从服务器下载
     */
    FROM_SERVER(3),
    /*正在更新*/
    ING(4),
    /*下载失败*/
    DOWNLOAD_FAILURE(5),
    /*下载成功*/
    DOWNLOAD_SUCCESS(6) ,
    /**
     * 加载更新信息完成
     */
    LOAD_UPGRADE_INFO_FINISH(7),
    /**
     * 开始下载升级包
     */
    START_DOWNLOAD(8),
    
    /**
     * 加载更新信息失败
     */
    LOAD_UPGRADE_INFO_FAIL(9)
    ;
	  private int value ;
	  
	  Upgrade(int value){
		  this.value = value;
	  }

	public int getValue() {
		return value;
	}
    
    
    
};
