/*
 * Talks to the controller over a serial port with a fixed 512-character request and answer:
 * command 1 reads its whole memory into a memoriaControlador, and command 2 writes one back.
 * setPortName opens the port and reads the memory at once to confirm that a controller answers,
 * keeping the failure text in errorMessage. Every exchange goes through sendMessage, which also
 * starts this object as a watchdog thread. The two share semaforoMensajes: 1 means a message is in
 * flight and 2 means its answer arrived. If no answer arrives, the watchdog logs the error and
 * ends the whole program.
 */
package draroren.communication;

import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.swing.JFrame;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

import draroren.log.LogAplicacion;

public class ComunicacionSerial implements Runnable{
    SerialPort sp;
    /**
     * 0 before any exchange, 1 while sendMessage writes or reads, and 2 once a full answer was
     * read; it stays at 1 when the exchange throws.
     */
    int semaforoMensajes = 0;
    String errorMessage = "";
    boolean activarSemaforo = true;
    String portName;
    JFrame f;
    
    public ComunicacionSerial(JFrame f) {
        this.f = f;
    }
    
    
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
     * On false, errorMessage holds the exception's message, which also covers a port that opened
     * but whose sendInitMessage returned null.
     */
    public boolean setPortName(String portName) {
        this.portName = portName;
        sp = new SerialPort(portName);
        try
        {
            sp.openPort();
            sp.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            if (sendInitMessage() == null) {
                throw new SerialPortException(portName, "sendInitMessage", "Error en comunicación con el controlador");
            }
            return true;
        }catch(Exception s){
            s.printStackTrace();
            errorMessage = s.getMessage();
            return false;
        }
        
    }

    public String getErrorMessage() {
        return errorMessage;
    }
    

    // Command 1: reads the whole memory of the controller
    public memoriaControlador sendInitMessage() {
       char comando = 1;
       // Command char 1 plus 511 spaces makes the fixed 512-character frame.
       String message = comando+String.format("%-511s",' ');
       String resp = sendMessage(message);
       if (resp == null) {
           return null;
       }
       activarSemaforo = true;
       memoriaControlador retorno = new memoriaControlador();
       activarSemaforo = false;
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
       
        // This is the same layout setNewMemory writes: 432 values after the status and the nine
        // header characters.
        for (int i=0; i<3; i++) {
            Level[] ni = pre[i].getNiveles();
            for (int j = 0; j<3; j++) {
               Button[] boton = ni[j].getBotones();
               for (int k = 0; k < 4; k++) {
                int[][] valores = boton[k].getValor();
                   for (int m = 0 ; m<3; m++) {
                   for (int p = 0; p < 4; p++) {
                       valores[m][p] = resp.charAt(cont++);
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
    
    // Command 2: writes the whole memory to the controller
    public boolean setNewMemory(memoriaControlador memCon) {
        char comando = 2;
        String mensaje = "" + comando;
        mensaje = mensaje +(char)memCon.getMidiChannel() +(char) memCon.getMemoriaActiva()
                +(char)memCon.getPCActivo()+(char)memCon.getMinPC()+(char)memCon.getMaxPC()+
                (char)memCon.getNivelActivo()+(char)memCon.getNroNiveles()[0]+(char)memCon.getNroNiveles()[1]
                +(char)memCon.getNroNiveles()[2];
        Preset[] pre = memCon.getMemoryPreset();
         for (int i=0; i<3; i++) {
            Level[] ni = pre[i].getNiveles();
            for (int j = 0; j<3; j++) {
               Button[] boton = ni[j].getBotones();
               for (int k = 0; k < 4; k++) {
                int[][] valores = boton[k].getValor();
                   for (int m = 0 ; m<3; m++) {
                       mensaje = mensaje + (char)valores[m][0] +(char)valores[m][1]+
                               (char)valores[m][2]+(char)valores[m][3];
                    }
                   }
               }
            }
         // 1 + 9 + 432 = 442 characters so far, so the format width is 70 and spaces pad the
         // message to the 512 that sendMessage cuts into blocks.
         mensaje = mensaje+String.format("%-"+(512-mensaje.length())+"s", ' ');
         activarSemaforo = false;
        String resp = sendMessage(mensaje);
        activarSemaforo = false;
        if (resp == null) {
            return false;
        }
        // Only the first character of the answer is checked; 1 means the controller accepted the
        // memory.
        return resp.charAt(0) == 1;
    }
    
    // Sends the 512-character message in 16 blocks of 32 and reads the 512-character answer
    private String sendMessage(String message) {
        String retorno = "";
        try {
            // Each message gets a fresh watchdog thread, which polls semaforoMensajes every 5
            // seconds and stops only when it sees 2.
            new Thread(this).start();
            semaforoMensajes = 1;
            for (int i = 0; i<16; i++) {
            String cadena = message.substring(i*32,i*32+32);
            sp.writeString(cadena);
             // 16 blocks of 32 with an 80 ms pause after each take about 1.3 seconds of writing
             // per message.
             TimeUnit.MILLISECONDS.sleep(80);
        }
         // Waits up to 8000 ms for the 512-character answer; a timeout throws, so semaforoMensajes
         // stays 1 and null is returned.
         retorno = sp.readString(512,8000);
         semaforoMensajes = 2;
         return retorno;
        }catch (Exception e) {
            return null;
        }
    }

    public void close() {
        try {
            sp.closePort();
            sp = null;
        } catch (SerialPortException ex) {
            Logger.getLogger(ComunicacionSerial.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    public int getSemaforoMensajes() {
        return semaforoMensajes;
    }

    @Override
    public void run() {
        // Counts the 5-second checks that find a message still in flight. The second such check,
        // about 10 seconds after start, logs to LogAplicacion and exits with status 0.
        int contadorSemaforo = 0;
        while (true) {
            try {
                Thread.sleep(5000);
                
                int consulta = getSemaforoMensajes();
                if (consulta == 1) {
                    contadorSemaforo++;
                }
                if (consulta == 2) {
                    return;
                }
                if (contadorSemaforo > 1) {
                    System.out.println("Error en comunicacion con controlador!! \n"
                    +"El controlador está en modo configuración? ");
                    LogAplicacion.sendError("Error en comunicación con el controlador!! ");
                    LogAplicacion.sendError("El controlador está en modo configuración?  ");
                    System.exit(0);
                }
            } catch (InterruptedException ex) {
               System.exit(0);
            }
        }
    }
    
}
