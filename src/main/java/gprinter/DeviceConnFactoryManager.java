package gprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

/**
 * One printer connection per slot. Build puts a manager in slot id; openPort connects it over
 * Bluetooth SPP and asks the printer whether it speaks TSC.
 */
public class DeviceConnFactoryManager {
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // TSC status query <ESC>!?: a TSC printer answers with one status byte.
    private static final byte[] TSC_STATUS_QUERY = {0x1b, '!', '?'};
    private static final int QUERY_TIMEOUT_MS = 2000;
    private static final DeviceConnFactoryManager[] deviceConnFactoryManagers = new DeviceConnFactoryManager[4];

    private final String macAddress;
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    private volatile boolean isOpenPort;
    private volatile PrinterCommand currentPrinterCommand;

    public enum CONN_METHOD {
        BLUETOOTH
    }

    private DeviceConnFactoryManager(Build build) {
        macAddress = build.macAddress;
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return deviceConnFactoryManagers;
    }

    /**
     * Connects to the printer at macAddress and learns its language. A failed connection leaves the
     * port closed.
     */
    public void openPort() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            mSocket = adapter.getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
            mSocket.connect();
            mOutputStream = mSocket.getOutputStream();
            currentPrinterCommand = queryCommand(mSocket.getInputStream());
            isOpenPort = true;
        } catch (IOException | InterruptedException | RuntimeException e) {
            closePort();
        }
    }

    private PrinterCommand queryCommand(InputStream in) throws IOException, InterruptedException {
        mOutputStream.write(TSC_STATUS_QUERY);
        mOutputStream.flush();
        for (int i = 0; i < QUERY_TIMEOUT_MS / 50; i++) {
            if (in.available() > 0) {
                in.read();
                return PrinterCommand.TSC;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public void closePort(int id) {
        closePort();
        deviceConnFactoryManagers[id] = null;
    }

    private void closePort() {
        isOpenPort = false;
        currentPrinterCommand = null;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
        }
    }

    public boolean getConnState() {
        return isOpenPort;
    }

    public PrinterCommand getCurrentPrinterCommand() {
        return currentPrinterCommand;
    }

    /**
     * Writes the bytes to the printer; nothing is written while the port is closed.
     */
    public synchronized void sendDataImmediately(Vector<Byte> data) {
        if (!isOpenPort) {
            return;
        }
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        try {
            mOutputStream.write(bytes);
            mOutputStream.flush();
        } catch (IOException e) {
            closePort();
        }
    }

    public static final class Build {
        private int id;
        private CONN_METHOD connMethod;
        private int port;
        private String macAddress;

        public Build setId(int id) {
            this.id = id;
            return this;
        }

        public Build setConnMethod(CONN_METHOD connMethod) {
            this.connMethod = connMethod;
            return this;
        }

        public Build setPort(int port) {
            this.port = port;
            return this;
        }

        public Build setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public DeviceConnFactoryManager build() {
            deviceConnFactoryManagers[id] = new DeviceConnFactoryManager(this);
            return deviceConnFactoryManagers[id];
        }
    }
}
