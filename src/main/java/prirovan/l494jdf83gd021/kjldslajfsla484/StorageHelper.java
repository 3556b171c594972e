/*
 * Reports whether external storage is mounted read-write; a read-only or any other state gives
 * false.
 */
package prirovan.l494jdf83gd021.kjldslajfsla484;

import android.os.Environment;

public class StorageHelper {

    public boolean isExternalStorageAvailableAndWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
