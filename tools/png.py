#!/usr/bin/env python3
"""Writes a placeholder PNG: one solid shape. Usage: png.py OUT.png WIDTH HEIGHT RRGGBB [oval]"""
import struct, sys, zlib

def write(path, width, height, rgb, oval=False):
    r, g, b = bytes.fromhex(rgb)
    rows = []
    for y in range(height):
        row = bytearray(b"\0")
        for x in range(width):
            dx, dy = (x + 0.5) / width - 0.5, (y + 0.5) / height - 0.5
            inside = not oval or dx * dx + dy * dy <= 0.25
            row += bytes((r, g, b, 255 if inside else 0))
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0))
    png += chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
    open(path, "wb").write(png)

if __name__ == "__main__":
    write(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], len(sys.argv) > 5)
