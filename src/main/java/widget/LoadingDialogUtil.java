package widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the one before.
 */
public class LoadingDialogUtil {
    private static LoadingDialogUtil instance;
    private ProgressDialog mLoadingDialog;

    public static synchronized LoadingDialogUtil getInstance() {
        if (instance == null) {
            instance = new LoadingDialogUtil();
        }
        return instance;
    }

    public void showLoadingDialog(Context context) {
        closeLoadingDialog();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
