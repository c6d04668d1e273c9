#!/usr/bin/python3
"""Writes a placeholder PNG for a button: one solid rectangle with the button's word on it, at least
WIDTH wide and as wide as the word needs. Usage: word_png.py OUT.png WIDTH HEIGHT RRGGBB WORD [SIZE]
(SIZE: the font's pixel size, half the height unless given)

Needs Pillow (python3-pil) and Debian's fonts-wqy-microhei; the PNGs it writes are committed."""
import sys

from PIL import Image, ImageDraw, ImageFont

FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"


def luminance(rgb):
    def channel(c):
        c /= 255
        return c / 12.92 if c <= 0.03928 else ((c + 0.055) / 1.055) ** 2.4
    r, g, b = (channel(c) for c in rgb)
    return 0.2126 * r + 0.7152 * g + 0.0722 * b


def write(path, width, height, rgb, word, size=0):
    fill = tuple(bytes.fromhex(rgb))
    size = size or height // 2
    font = ImageFont.truetype(FONT, size)
    left, top, right, bottom = font.getbbox(word)
    width = max(width, right - left + size)
    # The text colour of the two that stands out more from the fill.
    light = luminance(fill)
    ink = (255, 255, 255) if (1.05 / (light + 0.05)) > ((light + 0.05) / 0.065) else (33, 33, 33)
    image = Image.new("RGBA", (width, height), fill + (255,))
    ImageDraw.Draw(image).text(((width - right - left) / 2, (height - bottom - top) / 2), word, font=font, fill=ink)
    image.save(path, optimize=True)


if __name__ == "__main__":
    write(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5],
          int(sys.argv[6]) if len(sys.argv) > 6 else 0)
