package draroren.communication;

import java.io.File;

import org.junit.rules.ExternalResource;

// Arranca el controlador simulado de stubs/ en una ruta bajo target/ y lo para al terminar cada prueba
public class ControladorSimulado extends ExternalResource {

    public final String ruta;
    Process controlador;

    public ControladorSimulado(String nombre) {
        ruta = new File("target/" + nombre).getAbsolutePath();
    }

    @Override
    protected void before() throws Exception {
        controlador = new ProcessBuilder("python3", "../stubs/controlador.py", ruta).inheritIO().start();
        while (!new File(ruta).exists()) {
            Thread.sleep(50);
        }
    }

    @Override
    protected void after() {
        controlador.destroy();
        controlador.onExit().join();
    }
}
