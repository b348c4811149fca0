package wifip2p.task;

import java.io.DataInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the receiving phone (a device): takes what WifiClientTask sends, a file name
 * (writeUTF) and then the file's bytes until the sender closes, saves each file under DIR and prints
 * its name and size. Run: java stubs/wifip2p/task/ReceivingPhone.java PORT DIR
 */
public class ReceivingPhone {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[1]);
        dir.mkdirs();
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            System.out.println("receiving on port " + server.getLocalPort() + " into " + dir);
            while (true) {
                try (Socket socket = server.accept(); DataInputStream in = new DataInputStream(socket.getInputStream())) {
                    File file = new File(dir, new File(in.readUTF()).getName());
                    long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.out.println(file.getName() + " " + size);
                } catch (Exception e) {
                    System.out.println("failed: " + e);
                }
            }
        }
    }
}
