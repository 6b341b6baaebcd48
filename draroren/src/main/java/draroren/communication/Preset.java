package draroren.communication;

// Un preset del controlador: 3 niveles
public class Preset {

    Level[] niveles = {new Level(), new Level(), new Level()};

    public Level[] getNiveles() {
        return niveles;
    }
}
