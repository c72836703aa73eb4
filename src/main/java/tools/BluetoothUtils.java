/*
 * Builds a device display name: the last four characters of the colon-free address follow an
 * underscore unless the name already ends with them; an empty address gives an empty string.
 */
package tools;

import android.text.TextUtils;

public class BluetoothUtils {


    public static String getShowName(String mName, String mAdress) {

        String mNewName = "";
        if (!TextUtils.isEmpty(mAdress)) {
            String addressDigits = mAdress.replace(":", "");
            String addressEnd = addressDigits.substring(addressDigits.length() - 4);
            if (mName.length() > 3) {
                String nameEnd = mName.substring(mName.length()-4);
                if(StringTools.equals(nameEnd, addressEnd)){
                    mNewName = mName;
                }else{
                    // Name Printer with an address ending AB:CD gives Printer_ABCD.
                    mNewName = mName + "_" + addressEnd;
                }
            } else{

                mNewName = mName + "_" + addressEnd;
            }
        }

        return mNewName;
    }
}
