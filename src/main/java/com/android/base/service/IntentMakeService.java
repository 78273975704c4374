/*
 * Copies the named extras from a source Intent into either a new Intent or a Bundle. A key missing
 * from the source still gets an entry: null for string copies and -1 for int copies, so a real -1
 * and an absent value look the same.
 */
package com.android.base.service;

import android.content.Intent;
import android.os.Bundle;

public class IntentMakeService extends AbstractService {
    /**
     * 将需要传递的值copy到新的Intent里去
     * 
     * @param src
     * @param stringKeys
     * @return
     */
    public Intent copyStringValueToNewIntent(Intent src, String[] stringKeys) {
        Intent intent = new Intent();
        for (String key : stringKeys) {
            String value = src.getStringExtra(key);
            intent.putExtra(key, value);
        }
        return intent;
    }

    public Intent copyIntValueToNewIntent(Intent src, String[] stringKeys) {
        Intent intent = new Intent();
        for (String key : stringKeys) {
            Integer value = src.getIntExtra(key, -1);
            intent.putExtra(key, value);
        }
        return intent;
    }

    public Bundle copyStringValueToBundle(Intent src, String[] keys, Bundle bundle) {
        // When a Bundle is supplied it is filled in place and returned, so existing entries with
        // the same keys are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (String key : keys) {
            String value = src.getStringExtra(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    public Bundle copyIntValueToBundle(Intent src, String[] keys, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (String key : keys) {
            int value = src.getIntExtra(key, -1);
            bundle.putInt(key, value);
        }
        return bundle;
    }

}
