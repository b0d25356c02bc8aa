// Stand-in for the outside helper module's base.BaseDaoHelper: the base of the app's database
// helpers. It holds the shared lock and copies a database bundled in the app's assets into the
// app's database folder the first time it is asked for.
package base;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseDaoHelper {

    protected static final Object mLockObj = new Object();

    protected Context mContext;

    public BaseDaoHelper(Context context) {
        mContext = context;
    }

    /**
     * Copies assets/name to the database folder unless a database of that name is there already.
     */
    protected void copyDbFile(String name) {
        File dbFile = mContext.getDatabasePath(name);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(name);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            dbFile.delete();
        }
    }
}
