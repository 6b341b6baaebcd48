/*
 * Stores controller selection state in package-private fields behind public accessors: a MIDI
 * channel, the active memory, an active PC with bounds, the active level, level counts and three
 * Preset slots. Preset resolves from this same package without an import. Setters accept any
 * value, so nothing stops the active PC leaving the minPC to maxPC range.
 */
package draroren.communication;

public class memoriaControlador {
    
    int midiChannel = 0;
    int memoriaActiva = 0;
    int PCActivo = 0;
    int minPC = 0;
    /**
     * The upper bound defaults to 127 and the lower to 0, and neither setter checks that minPC
     * stays at or below maxPC.
     */
    int maxPC = 127;
    int nivelActivo = 0;
    int[] nroNiveles = {3,3,3};
    Preset[] memoryPreset = new Preset[3];

    public Preset[] getMemoryPreset() {
        return memoryPreset;
    }

    public void setMemoryPreset(Preset[] memoryPreset) {
        this.memoryPreset = memoryPreset;
    }

    public int getMidiChannel() {
        return midiChannel;
    }

    public void setMidiChannel(int midiChannel) {
        this.midiChannel = midiChannel;
    }

    public int getMemoriaActiva() {
        return memoriaActiva;
    }

    public void setMemoriaActiva(int memoriaActiva) {
        this.memoriaActiva = memoriaActiva;
    }

    public int getPCActivo() {
        return PCActivo;
    }

    public void setPCActivo(int PCActivo) {
        this.PCActivo = PCActivo;
    }

    public int getMinPC() {
        return minPC;
    }

    public void setMinPC(int minPC) {
        this.minPC = minPC;
    }

    public int getMaxPC() {
        return maxPC;
    }

    public void setMaxPC(int maxPC) {
        this.maxPC = maxPC;
    }

    public int getNivelActivo() {
        return nivelActivo;
    }

    public void setNivelActivo(int nivelActivo) {
        this.nivelActivo = nivelActivo;
    }

    public int[] getNroNiveles() {
        // Returns the live array rather than a copy, so writes through it change this object's
        // level counts.
        return nroNiveles;
    }

    public void setNroNiveles(int[] nroNiveles) {
        this.nroNiveles = nroNiveles;
    }
}
