#!/usr/bin/env python3
"""Stand-in for the Google Chat incoming-webhook endpoint, for local runs.

Usage: python3 stubs/google_chat_webhook.py [PORT]   (listens on 127.0.0.1, port 8080 by default)
POST /v1/spaces/{space}/messages?key=...&token=... takes a message and answers with the message it created.
"""
import itertools
import json
import re
import sys
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

PATH = re.compile(r"^/v1/spaces/([^/]+)/messages$")
counter = itertools.count(1)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        parts = urlsplit(self.path)
        match = PATH.match(parts.path)
        query = parse_qs(parts.query)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if not match:
            return self.fail(404, f"No such path: {parts.path}")
        if not query.get("key") or not query.get("token"):
            return self.fail(401, "key and token are required")
        try:
            message = json.loads(body)
        except ValueError as e:
            return self.fail(400, f"Invalid JSON payload: {e}")
        if not isinstance(message, dict) or ("text" not in message and "cardsV2" not in message):
            return self.fail(400, "Message has neither text nor cardsV2")
        space = match.group(1)
        created = {"name": f"spaces/{space}/messages/{next(counter)}",
                   "createTime": datetime.now(timezone.utc).isoformat().replace("+00:00", "Z")}
        created.update({k: message[k] for k in ("text", "cardsV2") if k in message})
        print(f"space {space}: " + "; ".join(describe(message)), flush=True)
        self.answer(200, created)

    def fail(self, status, message):
        self.answer(status, {"error": {"code": status, "message": message}})

    def answer(self, status, payload):
        data = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def describe(message):
    """One entry per card: its id, header title and the kinds of its widgets in order."""
    if "text" in message:
        yield f"text {message['text']!r}"
    for layout in message.get("cardsV2") or []:
        card = layout.get("card") or {}
        kinds = [kind for section in card.get("sections") or [] for widget in section.get("widgets") or []
                 for kind in widget]
        title = (card.get("header") or {}).get("title")
        yield f"card {layout.get('cardId')} title {title!r} widgets [{', '.join(kinds)}]"


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"Google Chat webhook stand-in on http://127.0.0.1:{port}", flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
