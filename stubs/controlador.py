#!/usr/bin/env python3
"""Stand-in for the MIDI foot controller, which is a device and is not rebuilt here.

It plays the controller on a pseudo-terminal for draroren.communication.ComunicacionSerial:
    python3 stubs/controlador.py /dev/ttyUSB9
links the given path to the serial end and answers each 512-character message:
command 1 answers 1, then the 9 header values and the 432 event values, padded with spaces;
command 2 stores the values that follow the command byte and answers 1, padded with spaces.
Its memory starts as memoriaControlador's defaults, with every event value 0.
"""
import os
import pty
import signal
import sys
import tty

ruta = sys.argv[1]
maestro, esclavo = pty.openpty()
tty.setraw(esclavo)
if os.path.lexists(ruta):
    os.remove(ruta)
os.symlink(os.ttyname(esclavo), ruta)
signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
# canal MIDI, memoria activa, PC activo, PC minimo, PC maximo, nivel activo, niveles de los 3 presets
memoria = [0, 0, 0, 0, 127, 0, 3, 3, 3] + [0] * 432
print("Controlador en", ruta, flush=True)
try:
    while True:
        mensaje = b""
        while len(mensaje) < 512:
            mensaje += os.read(maestro, 512 - len(mensaje))
        respuesta = [0]
        if mensaje[0] == 1:
            respuesta = [1] + memoria
        elif mensaje[0] == 2:
            memoria = list(mensaje[1:1 + len(memoria)])
            respuesta = [1]
        os.write(maestro, bytes(respuesta).ljust(512, b" "))
finally:
    os.remove(ruta)
