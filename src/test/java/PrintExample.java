import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import bean.PrintMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.SharedPreManager;
import service.PrintService;
import tools.ApplicationUtils;
import tools.JBPrintUtils;
import tools.TestPrinter;

/**
 * The start: a host app's part under Robolectric, where the printer is Robolectric's Bluetooth
 * socket. Prints pages 1 and 2 of src/test/resources/waybill.json and shows what reached the
 * printer. Run it with: mvn -q test -Dtest=PrintExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExample {

    @Test
    public void printWaybill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationUtils.setCurrentApp(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("bluetoothname", "Printer_ABCD")
                .putString("bluetoothaddress", "00:11:22:33:AB:CD")
                .apply();
        TestPrinter printer = new TestPrinter("00:11:22:33:AB:CD", true);
        EventBus.getDefault().register(this);

        JBPrintUtils utils = JBPrintUtils.getInstance();
        utils.setPrinterConfigAndConnect(2, 0, SharedPreManager.getString("bluetoothaddress"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils.startPrintService(activity, utils.checkPrinterModels("bluetoothname"), "waybilling",
                TestPrinter.waybill(), 1, 2);
        Robolectric.buildIntentService(PrintService.class, shadowOf(activity).getNextStartedService())
                .create().handleIntent();

        System.out.println("---- TSPL received by the printer (bitmaps shown as their printed dots) ----");
        System.out.println(printer.text(2));
    }

    @Subscribe
    public void onPrintMsg(PrintMsg msg) {
        System.out.println("---- PrintMsg posted: " + msg.getMsg());
    }
}
