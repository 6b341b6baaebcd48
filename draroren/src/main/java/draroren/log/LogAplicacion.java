package draroren.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

// Registra los errores de la aplicacion en LogAplicacion.log, en el directorio de trabajo
public class LogAplicacion {

    public static synchronized void sendError(String mensaje) {
        try (PrintWriter log = new PrintWriter(new FileWriter("LogAplicacion.log", true))) {
            log.println(LocalDateTime.now().withNano(0) + " " + mensaje);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
