package tools;

import android.text.TextUtils;

public class BluetoothUtils {


    /**
     * Appends the last four address characters, colons removed, unless the name already ends with
     * them. For example, "Printer" with "00:11:22:33:AB:CD" gives "Printer_ABCD". An empty address
     * returns "".
     */
    public static String getShowName(String mName, String mAdress) {

        String mNewName = "";
        if (!TextUtils.isEmpty(mAdress)) {
            String substring = mAdress.replace(":", "");
            String substring1 = substring.substring(substring.length() - 4);
            if (mName.length() > 3) {
                String substring2 = mName.substring(mName.length()-4);
                if(StringTools.equals(substring2, substring1)){
                    mNewName = mName;
                }else{
                    mNewName = mName + "_" + substring1;
                }
            } else{

                mNewName = mName + "_" + substring1;
            }
        }

        return mNewName;
    }
}
