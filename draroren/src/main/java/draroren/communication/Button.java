package draroren.communication;

// Un boton de un nivel: 3 eventos de 4 valores (evento, param 1, param 2, param 3)
public class Button {

    int[][] valor = new int[3][4];

    public int[][] getValor() {
        return valor;
    }
}
