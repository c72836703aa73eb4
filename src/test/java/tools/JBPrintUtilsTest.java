package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.preference.PreferenceManager;

import bean.GprinterMsg;
import bean.PrintMsg;
import bean.WaybillInfoBean;

import com.google.gson.Gson;

import gprinter.DeviceConnFactoryManager;
import gprinter.PrinterCommand;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class JBPrintUtilsTest {
    private static final String MAC = "00:11:22:33:AB:CD";
    private final JBPrintUtils utils = JBPrintUtils.getInstance();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final JBPrintUtils.OnPrinterLister lister = new JBPrintUtils.OnPrinterLister() {
        @Override
        public void toPrinter() {
            calls.add("toPrinter");
        }

        @Override
        public void printerErrorHint() {
            calls.add("printerErrorHint");
        }

        @Override
        public void tryToConnect() {
            calls.add("tryToConnect");
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        ApplicationUtils.setCurrentApp(RuntimeEnvironment.getApplication());
        Arrays.fill(DeviceConnFactoryManager.getDeviceConnFactoryManagers(), null);
        EventBus.getDefault().removeAllStickyEvents();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void awaitCalls(int count) {
        TestPrinter.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return calls.size() >= count;
        });
    }

    @Test
    public void connectAsksTheLanguageAndCloseEndsIt() throws Exception {
        TestPrinter printer = new TestPrinter(MAC, true);
        utils.setPrinterConfigAndConnect(2, 0, MAC);
        DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2];
        assertTrue(manager.getConnState());
        assertEquals(PrinterCommand.TSC, manager.getCurrentPrinterCommand());
        assertEquals("\u001b!?", printer.text(0));

        utils.closeConnected(2);
        assertFalse(manager.getConnState());
        assertNull(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[2]);
        utils.closeConnected(1);
        utils.closeConnected(9);
    }

    @Test
    public void printerChecksFindATscPrinterAndRetryAMissingOne() throws Exception {
        new TestPrinter(MAC, true);
        utils.setPrinterConfigAndConnect(2, 0, MAC);
        utils.printerByLable(activity, 2, lister);
        awaitCalls(1);
        utils.printerByReceipt(activity, 2, lister);
        awaitCalls(2);
        utils.printerByLable(1, lister);
        awaitCalls(3);
        assertEquals(Arrays.asList("toPrinter", "toPrinter", "tryToConnect"), calls);
        assertNull(EventBus.getDefault().getStickyEvent(GprinterMsg.class));

        calls.clear();
        utils.printerByLable(activity, 1, lister);
        TestPrinter.await(() -> EventBus.getDefault().getStickyEvent(GprinterMsg.class) != null);
        awaitCalls(3);
        assertEquals(Arrays.asList("tryToConnect", "tryToConnect", "tryToConnect"), calls);
        GprinterMsg msg = EventBus.getDefault().getStickyEvent(GprinterMsg.class);
        assertEquals(2, msg.getState());
        assertEquals(1, msg.getId());
    }

    @Test
    public void aPrinterThatDoesNotAnswerTscGetsTheErrorHint() throws Exception {
        new TestPrinter(MAC, false);
        utils.setPrinterConfigAndConnect(3, 0, MAC);
        assertTrue(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[3].getConnState());
        utils.printerByLable(activity, 3, lister);
        awaitCalls(1);
        utils.printerByReceipt(3, lister);
        awaitCalls(2);
        assertEquals(Arrays.asList("printerErrorHint", "printerErrorHint"), calls);
    }

    @Test
    public void settingsChecks() {
        assertTrue(utils.checkToPrinter());
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("bluetoothname", "Printer_ABCD").putString("bluetoothaddress", MAC)
                .putString("customerbluetoothname", "ZK-200").putString("customerbluetoothaddress", MAC)
                .commit();
        assertFalse(utils.checkToPrinter());
        assertEquals("JBPRINTMODEL", utils.checkPrinterModels("bluetoothname"));
        assertEquals("ZKPRINTMODEL", utils.checkPrinterModels("customerbluetoothname"));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("bluetoothname", "QR380A").commit();
        assertEquals("JBPRINTMODEL", utils.checkPrinterModels("bluetoothname"));
        assertEquals("ZKPRINTMODEL", utils.checkPrinterModels("unsaved"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(utils.checkBlueDeviceEnable());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(utils.checkBlueDeviceEnable());
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(utils.checkBlueDeviceEnable());
    }

    @Test
    public void checkPrintNumRules() {
        assertTrue(utils.checkPrintNum(3, 0, 10));
        assertTrue(utils.checkPrintNum(2, 5, 10));
        assertTrue(utils.checkPrintNum(10, 10, 10));
        assertFalse(utils.checkPrintNum(6, 5, 10));
        assertFalse(utils.checkPrintNum(0, 0, 10));
        assertFalse(utils.checkPrintNum(3, 11, 10));
        assertFalse(utils.checkPrintNum(11, 0, 10));
    }

    @Test
    public void getShowNameAddsTheAddressEnd() {
        assertEquals("Printer_ABCD", BluetoothUtils.getShowName("Printer", MAC));
        assertEquals("Printer_ABCD", BluetoothUtils.getShowName("Printer_ABCD", MAC));
        assertEquals("ZK_ABCD", BluetoothUtils.getShowName("ZK", MAC));
        assertEquals("", BluetoothUtils.getShowName("Printer", ""));
    }

    @Test
    public void eachLayoutSendsOneLabelToSlotTwo() throws Exception {
        WaybillInfoBean info = TestPrinter.waybill();
        utils.printCargoNew(info, 1);
        utils.printCargo(2, activity, info, 1);
        assertNull(EventBus.getDefault().getStickyEvent(PrintMsg.class));

        TestPrinter printer = new TestPrinter(MAC, true);
        utils.setPrinterConfigAndConnect(2, 0, MAC);
        utils.printCargo(2, activity, info, 1);
        utils.printCargoNew(info, 2);
        utils.printCargoResponse(info, 3);
        WaybillInfoBean noCarry = new Gson().fromJson("{\"companyShortName\":\"达\",\"sendBranchName\":\"广州\","
                + "\"dispatchBranchName\":\"北京\",\"preBillNo\":\"P77\",\"totalNumber\":2}", WaybillInfoBean.class);
        utils.printCargo(2, activity, noCarry, 2);
        String[] labels = printer.text(4).split("PRINT 1,1");
        assertEquals(5, labels.length);

        assertTrue(labels[0].contains("\"TSS24.BF2\",0,3,3,\"顺达物流\""));
        assertTrue(labels[0].contains("\"件 1\""));
        assertTrue(labels[0].contains("\"北京(天河)\""));
        assertTrue(labels[0].contains("BITMAP 96,200,4,24,0,<"));
        assertTrue(labels[0].contains("BITMAP 50,270,57,80,0,<"));
        assertTrue(labels[0].contains("\"C20261217-3-1\""));

        assertTrue(labels[1].contains("\"W2026121\""));
        assertTrue(labels[1].contains("\"7001-3-2\""));
        assertTrue(labels[1].contains("\"天河\""));
        assertTrue(labels[1].contains("BARCODE 112,"));
        assertTrue(labels[1].contains("\"128\",80,0,0,2,2,\"W20261217001-3-2\""));

        assertTrue(labels[2].contains("\"件 3\""));
        assertTrue(labels[2].contains("\"北京\""));
        assertTrue(labels[2].contains("\"C20261217-3-3\""));

        assertTrue(labels[3].contains("\"P77-2-2\""));
        assertEquals("打印完成", EventBus.getDefault().getStickyEvent(PrintMsg.class).getMsg());
    }
}
