package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import bean.PrintMsg;
import bean.PrintWaybilingBeans;
import bean.WaybillInfoBean;

import gprinter.DeviceConnFactoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tools.ApplicationUtils;
import tools.JBPrintUtils;
import tools.TestPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {
    private final JBPrintUtils utils = JBPrintUtils.getInstance();
    private final WaybillInfoBean info = TestPrinter.waybill();
    private Activity activity;
    private TestPrinter printer;

    @Before
    public void setUp() throws Exception {
        ApplicationUtils.setCurrentApp(RuntimeEnvironment.getApplication());
        Arrays.fill(DeviceConnFactoryManager.getDeviceConnFactoryManagers(), null);
        EventBus.getDefault().removeAllStickyEvents();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        printer = new TestPrinter("00:11:22:33:AB:CD", true);
        utils.setPrinterConfigAndConnect(2, 0, "00:11:22:33:AB:CD");
    }

    /** Runs the intents the activity started, as Android runs PrintService. */
    private void runService() {
        for (android.content.Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(PrintService.class, intent).create().handleIntent();
        }
    }

    /** The page numbers of the labels the printer received, once it has the given count. */
    private List<Integer> pages(int labels) {
        List<Integer> pages = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"件 (-?\\d+)\"").matcher(printer.text(labels));
        while (matcher.find()) {
            pages.add(Integer.parseInt(matcher.group(1)));
        }
        return pages;
    }

    @Test
    public void gprinterRoutePrintsEachPageOfTheRange() {
        utils.startPrintService(activity, "JBPRINTMODEL", "waybilling", info, 1, 2);
        runService();
        assertEquals(Arrays.asList(1, 2), pages(2));
        assertEquals("打印完成", EventBus.getDefault().getStickyEvent(PrintMsg.class).getMsg());
    }

    @Test
    public void zhiKeRoutePrintsEachPageOfTheRange() {
        utils.startPrintService(activity, "ZKPRINTMODEL", "waybilling", info, 2, 3);
        runService();
        assertEquals(Arrays.asList(2, 3), pages(2));
    }

    @Test
    public void onePagePrintsExactlyThatPage() {
        utils.startPrintService(activity, "JBPRINTMODEL", "waybilling", info, 3);
        utils.startPrintService(activity, "ZKPRINTMODEL", "waybilling", info, 2);
        runService();
        assertEquals(Arrays.asList(3, 2), pages(2));
    }

    @Test
    public void printContinueRunsToTheTotalWhenTheEndIsZero() {
        utils.startPrintService(activity, "JBPRINTMODEL", "printcontinue", info, 2, 0);
        runService();
        assertEquals(Arrays.asList(2, 3), pages(2));
        utils.startPrintService(activity, "ZKPRINTMODEL", "printcontinue", info, 1, 1);
        runService();
        assertEquals(Arrays.asList(2, 3, 1), pages(3));
    }

    @Test
    public void unknownModelOrWhatPrintsNothing() {
        utils.startPrintService(activity, "OTHERMODEL", "waybilling", info, 1, 2);
        utils.startPrintService(activity, "JBPRINTMODEL", "reprint", info, 1, 2);
        utils.startPrintService(activity, "ZKPRINTMODEL", null, info, 1, 2);
        utils.startPrintService(activity, "JBPRINTMODEL", null, info, 1, 2);
        utils.startPrintService(activity, "JBPRINTMODEL", "waybilling", info, 3);
        runService();
        assertEquals(Arrays.asList(3), pages(1));
    }

    @Test
    public void cancelPrintSendsNoFurtherPage() throws Exception {
        printer.hold(true);
        PrintQueue queue = PrintQueue.getQueue(activity);
        queue.addCargoDatas(Arrays.asList(new PrintWaybilingBeans(info, 1), new PrintWaybilingBeans(info, 2)), true);
        queue.add(Arrays.asList(new PrintWaybilingBeans(info, 3)));
        TestPrinter.await(() -> {
            try {
                return printer.isFull();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        queue.cancelPrint();
        printer.hold(false);
        List<Integer> pages = pages(1);
        Thread.sleep(500);
        assertEquals(1, pages(1).size());
        assertTrue(pages.get(0) == 1 || pages.get(0) == 3);
    }
}
