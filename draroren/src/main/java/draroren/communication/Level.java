package draroren.communication;

// Un nivel de un preset: 4 botones
public class Level {

    Button[] botones = {new Button(), new Button(), new Button(), new Button()};

    public Button[] getBotones() {
        return botones;
    }
}
