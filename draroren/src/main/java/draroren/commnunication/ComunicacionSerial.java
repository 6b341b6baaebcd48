/*
 * Opens a serial port at 115200 baud, 8 data bits, 1 stop bit and no parity, then reads the
 * controller's memory in one fixed 512-character exchange. setPortName must run first, because it
 * creates and opens sp. sendMessage writes to sp in 32-character blocks and then reads the answer
 * from it. sendInitMessage unpacks that answer into a memoriaControlador holding three Preset
 * objects.
 */
package draroren.commnunication;

import java.util.concurrent.TimeUnit;

import draroren.communication.Button;
import draroren.communication.Level;
import draroren.communication.Preset;

import jssc.SerialPort;
import jssc.SerialPortList;

public class ComunicacionSerial {
    SerialPort sp;
    
    String portName;
    
    public static String[] getPorts() {
        String[] nombres = SerialPortList.getPortNames();
        String[] puertos = new String[nombres.length];
        int cont = 0;
     for (String n: nombres) {
         puertos[cont++]=n;
         
     }
     return puertos;
    }

    public String getPortName() {
        return portName;
    }
    
    
    /**
     * A failure to open or configure the port is returned as false and the exception is dropped;
     * no message is exchanged with the controller here.
     */
    public boolean setPortName(String portName) {
        this.portName = portName;
        sp = new SerialPort(portName);
        try
        {
            sp.openPort();
            sp.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            return true;
        }catch(Exception s){
            return false;
        }
        
    }

    // Command 1: reads the whole memory of the controller
    public memoriaControlador sendInitMessage() {
       char comando = 1;
       // Char 1 followed by one space left-justified to width 511 gives 512 characters: the
       // command, then 511 spaces.
       String message = comando+String.format("%-511s",' ');
       String resp = sendMessage(message);
       if (resp == null) {
           return null;
       }
       memoriaControlador retorno = new memoriaControlador();
       int cont = 0;
       int value= resp.charAt(cont++);
       if (value == 1) {
       retorno.setMidiChannel(resp.charAt(cont++));
       retorno.setMemoriaActiva(resp.charAt(cont++));
       retorno.setPCActivo(resp.charAt(cont++));
       retorno.setMinPC(resp.charAt(cont++));
       retorno.setMaxPC(resp.charAt(cont++));
       retorno.setNivelActivo(resp.charAt(cont++));
      
       int[] nroNiveles = {resp.charAt(cont++),resp.charAt(cont++),resp.charAt(cont++)};
       retorno.setNroNiveles(nroNiveles);
       Preset[] pre = new Preset[3];
       for (int i = 0; i<3; i++) {
           pre[i] = new Preset();
       }
       
        // After the status character and the nine header characters come 3 × 3 × 4 × 3 × 4 = 432
        // values, in preset, level, button, event, value order, ending at index 441.
        for (int i=0; i<3; i++) {
            Level[] ni = pre[i].getNiveles();
            for (int j = 0; j<3; j++) {
               Button[] boton = ni[j].getBotones();
               for (int k = 0; k < 4; k++) {
                int[][] valores = boton[k].getValor();
                   for (int m = 0 ; m<3; m++) {
                   for (int p = 0; p < 4; p++) {valores[m][p] = resp.charAt(cont++);
                    }
                   }
               }
            }
        }
       retorno.setMemoryPreset(pre);
       return retorno;
        }
        else {
            return null;
        }
    }
    
    // Sends the 512-character message in 16 blocks of 32 and reads the 512-character answer
    private String sendMessage(String message) {
        String retorno = "";
        try {
            for (int i = 0; i<16; i++) {
            String cadena = message.substring(i*32,i*32+32);
            sp.writeString(cadena);
            TimeUnit.MILLISECONDS.sleep(80);
        }
         // This read has no timeout, so it waits for all 512 characters; any exception, such as
         // writing to a closed port, becomes null.
         retorno = sp.readString(512);
         return retorno;
        }catch (Exception e) {
            return null;
        }
    }
    
}
