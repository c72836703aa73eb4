/*
 * Static helpers that build, show and dismiss Android dialogs. Most showDialog overloads share the
 * static mBuilder, replaced on every call, while showDialogWithListener uses a local builder. Two
 * progress indicators are kept apart: one delegated to the LoadingDialogUtil singleton, the other
 * a static SpotsDialog; a third static, sDialog2, tracks the download dialog so a new one replaces
 * the old. Listener interfaces for callers are declared at the end.
 */
package tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import bean.CompanyContactBean;

import dmax.dialog.SpotsDialog;

import widget.LoadingDialogUtil;

public class CustomDialogTool {

    /**
     * Only the builder of the latest call is kept; it is not read again after show or create.
     */
    private static AlertDialog.Builder mBuilder;
    /**
     * SpotsDialog from the latest showProgressDialog1; it stays referenced after dismissal until
     * replaced.
     */
    private static SpotsDialog dialog;

    /**
     * Non-null while a download dialog from showDialogNoCancel may be open; dissProgressDialoga
     * resets it to null.
     */
    private static AlertDialog sDialog2;



    /**
     * Title and button titles are skipped when null or empty, while the message is always set.
     * Because the dialog is not cancelable, back and outside taps do nothing, so with both button
     * titles empty the user cannot close it.
     */
    public static  void showDialog(Context context, String title, String message, String positiveButtonTitle, String negativeButtonTitle,
                                   DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonTitle))
            mBuilder.setPositiveButton(positiveButtonTitle, positiveClick);
        if (!TextUtils.isEmpty(negativeButtonTitle))
            mBuilder.setNegativeButton(negativeButtonTitle,negativeClick);
        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * Same as the titled overload, without a title.
     */
    public static  void showDialog(Context context , String message, String positiveButtonTitle, String negativeButtonTitle,
                                   DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick){
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonTitle))
            mBuilder.setPositiveButton(positiveButtonTitle, positiveClick);
        if (!TextUtils.isEmpty(negativeButtonTitle))
            mBuilder.setNegativeButton(negativeButtonTitle,negativeClick);
        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * Adds an optional neutral button; each button appears only if its title is non-empty.
     */
    public static  void showDialog(Context context, String title, String message, String positiveButtonTitle, String negativeButtonTitle,String neutralButtonTitle,
                                   DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick,DialogInterface.OnClickListener neutralClick){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonTitle))
            mBuilder.setPositiveButton(positiveButtonTitle, positiveClick);
        if (!TextUtils.isEmpty(negativeButtonTitle))
            mBuilder.setNegativeButton(negativeButtonTitle,negativeClick);
        if (!TextUtils.isEmpty(neutralButtonTitle))
            mBuilder.setNeutralButton(neutralButtonTitle,neutralClick);
        mBuilder.setCancelable(false);
        mBuilder.show();
    }


    /**
     * Single-choice list with checkedItem preselected (-1 for none); the dialog stays cancelable
     * and does not close on a tap unless the listener dismisses it.
     */
    public static  void showDialog(Context context, String title, String[] items, int checkedItem,
                                 DialogInterface.OnClickListener clickListener){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setSingleChoiceItems(items,checkedItem,clickListener);
        mBuilder.show();
    }
    /**
     * Returns the dialog without showing it, so the caller must call show(). The positive button
     * only dismisses, and the multi-choice listener receives each toggle.
     */
    public static  AlertDialog  showDialog(Context context, String title, String[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener clickListener){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setMultiChoiceItems(items,checkedItems,clickListener);
        mBuilder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return  mBuilder.create();

    }

    /**
     * As the single-choice overload above, plus a listener run when back or an outside tap cancels
     * the dialog.
     */
    public static  void showDialog(Context context , String title, String[] items, int checkedItem,
                                 DialogInterface.OnClickListener clickListener , DialogInterface.OnCancelListener onCancelListener){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setSingleChoiceItems(items,checkedItem,clickListener);
        mBuilder.setOnCancelListener(onCancelListener);
        mBuilder.show();
    }

    /**
     * Uses its own builder, leaving mBuilder untouched. The dismiss callback runs after either
     * button closes the dialog, and a null listener throws NullPointerException at that point.
     */
    public static  void showDialogWithListener(Context context ,String title, String message, String positiveButtonTitle,
                                               String negativeButtonTitle,
                                               DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener,
                                               final OnDialogDismissListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonTitle))
            builder.setPositiveButton(positiveButtonTitle, positiveListener);
        if (!TextUtils.isEmpty(negativeButtonTitle))
            builder.setNegativeButton(negativeButtonTitle,negativeListener);
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDialogDismissListener();
            }
        });
        builder.show();
    }

    public interface OnDialogDismissListener{
        void onDialogDismissListener();
    }

    /**
     * Returns the shown dialog so the caller can reach its view or dismiss it; isNeedCancel
     * decides whether back and outside taps close it.
     */
    public static  AlertDialog showDialog(Context context , String title, View view,
                                  String positiveButtonTitle, String negativeButtonTitle,
                                  DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick,boolean isNeedCancel){
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            mBuilder.setTitle(title);
        mBuilder.setView(view);
        if (!TextUtils.isEmpty(positiveButtonTitle))
            mBuilder.setPositiveButton(positiveButtonTitle, positiveClick);
        if (!TextUtils.isEmpty(negativeButtonTitle))
            mBuilder.setNegativeButton(negativeButtonTitle,negativeClick);
        mBuilder.setCancelable(isNeedCancel);
        AlertDialog dialog = mBuilder.create();
        dialog.show();
        return dialog;
    }


    /**
     * Pair with dissProgressDialog; both go through the same LoadingDialogUtil instance.
     */
    public static void showProgressDialog(Context context) {
        LoadingDialogUtil.getInstance().showLoadingDialog(context);

    }

    public static void showProgressDialog1(Context context) {
        // A previous SpotsDialog still showing is dismissed first, so only one is tracked.
        if (dialog != null) {
            dissProgressDialogV1();
        }
        dialog = new SpotsDialog(context);
        dialog.show();
    }



    /**
     * Leaves the field set, so a later call only checks isShowing.
     */
    public static void dissProgressDialogV1() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }



    public static void dissProgressDialog() {

        LoadingDialogUtil.getInstance().closeLoadingDialog();
    }

    public static AlertDialog showDialogNoCancel(Activity activity, String msg) {
        // Any previous download dialog is dismissed and cleared first. This dialog is cancelable,
        // so back can close it while sDialog2 stays set until dissProgressDialoga runs.
        if (sDialog2 != null) {
            dissProgressDialoga();
        }
        sDialog2 = new AlertDialog.Builder(activity).create();
        sDialog2.setTitle("下载中");
        sDialog2.setMessage(msg);
        sDialog2.show();
        // Window attributes are changed after show(), once the window exists; the width is 95% of
        // the display width, truncated, e.g. 1080 becomes 1026.
        Window window = sDialog2.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        return sDialog2;
    }

    public static void dissProgressDialoga() {
        if (sDialog2 != null) {
            sDialog2.dismiss();
            sDialog2 = null;
        }
    }

    /**
     * Item callbacks for a contact; the bell and photo callbacks also receive a View.
     */
    public interface OnContactItemSelectListener{
        void  onContactItemPhoneSelectListener(CompanyContactBean contact);
        void onContactItemBellSelectListener(CompanyContactBean contact, View view);
        void onContactItemPhotoSelectListener(CompanyContactBean contact, View view);

    }
    public interface OnContactItemSelectListenerV1{
        void  onContactItemPhoneSelectListener(CompanyContactBean contact);
        void onContactItemBellSelectListener(CompanyContactBean contact, View view);
        void onContactItemPhotoSelectListener(CompanyContactBean contact, View view);

    }



    public  interface  OnAccountUpdateListenter {
        void onFailed();
        void getverificationCode(TextView tvVerificatonCode);
        void comfirmAccount(String VerificationCode);
    }
}
