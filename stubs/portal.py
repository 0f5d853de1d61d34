#!/usr/bin/env python3
"""Stand-in for the portal server (not the real one): a plain HTTP server on 127.0.0.1 that
answers the game's portal by the request's Url header.

Pages community, help and info come as a small PNG whose headers carry the page's title and
commands (Title; TextN, UriN, TypeN, PriorityN, TargetN). The login page takes the posted email
and password: an empty email is refused with 403, else a text answer asks the app to save it
(header Save: 1). Usage: python3 stubs/portal.py [port]   (default 8642, as the JAD's PortalUrl)
"""
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, unquote


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


PAGES = {
    "community": ("Community", (40, 120, 200)),
    "help": ("Help", (40, 160, 80)),
    "info": ("Info", (160, 80, 40)),
}
# Each page leads to the others, and to the game, the login form and exit.
COMMANDS = [("Start", "cmd:start"), ("Login", "cmd:login"), ("Community", "community"),
            ("Help", "help"), ("Info", "info"), ("Exit", "cmd:exit")]


class Portal(BaseHTTPRequestHandler):
    def answer(self, code, body, kind, headers=()):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(body)

    def handle_page(self, form):
        url = unquote(self.headers.get("Url", "")).strip("/")
        if url == "login":
            email = form.get("email", [""])[0]
            if not email:
                return self.answer(403, b"Email required", "text/plain")
            return self.answer(200, ("Logged in as %s" % email).encode(), "text/plain", [("Save", "1")])
        if url not in PAGES:
            return self.answer(404, b"No such page", "text/plain")
        title, colour = PAGES[url]
        headers = [("Title", title)]
        for i, (text, uri) in enumerate(c for c in COMMANDS if c[1] != url):
            headers += [("Text%d" % i, text), ("Uri%d" % i, uri), ("Type%d" % i, "8"),
                        ("Priority%d" % i, str(i)), ("Target%d" % i, "_self")]
        self.answer(200, png(64, 32, colour), "image/png", headers)

    def do_GET(self):
        self.handle_page({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        self.handle_page(parse_qs(self.rfile.read(length).decode(), keep_blank_values=True))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8642
    HTTPServer(("127.0.0.1", port), Portal).serve_forever()
