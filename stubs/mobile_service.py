#!/usr/bin/env python3
"""Stand-in for the Mobile service, written for this project so the client has a server to talk to.

It is not the service: it keeps projects and bundles in memory, loaded from a JSON seed file, and
answers the seven routes that the client's serializers build, as restJson1 does.

    python3 stubs/mobile_service.py PORT SEED_FILE
"""
import json
import sys
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit


class ServiceError(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


def page(items, query, key):
    """One page of items from nextToken (an offset) on; maxResults absent or 0 means all."""
    try:
        start = int(query.get("nextToken", "0"))
        size = int(query.get("maxResults", "0"))
    except ValueError:
        raise ServiceError(400, "BadRequestException", "maxResults and nextToken must be numbers")
    end = len(items) if size <= 0 else min(start + size, len(items))
    answer = {key: items[start:end]}
    if end < len(items):
        answer["nextToken"] = str(end)
    return answer


class Store:
    def __init__(self, seed):
        self.projects = {p["projectId"]: p for p in seed["projects"]}
        self.bundles = {b["bundleId"]: b for b in seed["bundles"]}
        self.contents = {}

    def project(self, query):
        project_id = query.get("projectId")
        if not project_id:
            raise ServiceError(400, "BadRequestException", "projectId is required")
        return self.find(self.projects, project_id, "project")

    @staticmethod
    def find(table, key, kind):
        if key not in table:
            raise ServiceError(404, "NotFoundException", f"no {kind} {key}")
        return table[key]


class Handler(BaseHTTPRequestHandler):
    store = None

    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def answer(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        segments = [unquote(s) for s in url.path.split("/")[1:]]
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            status, reply = 200, self.route(self.command, segments, query, body)
            headers = {}
        except ServiceError as e:
            status, reply = e.status, {"message": e.message}
            headers = {"X-Amzn-Errortype": e.code}
        data = json.dumps(reply).encode()
        self.send_response(status)
        for name, value in headers.items():
            self.send_header(name, value)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self, method, segments, query, body):
        store = self.store
        base = f"http://{self.server.server_address[0]}:{self.server.server_address[1]}"
        if method == "GET" and segments == ["projects"]:
            summaries = [{"name": p["name"], "projectId": p["projectId"]} for p in store.projects.values()]
            return page(summaries, query, "projects")
        if method == "GET" and segments == ["project"]:
            return {"details": store.project(query)}
        if method == "POST" and segments == ["update"]:
            project = store.project(query)
            store.contents[project["projectId"]] = body
            project["lastUpdatedDate"] = time.time()
            return {"details": project}
        if method == "POST" and len(segments) == 2 and segments[0] == "exports":
            project = store.find(store.projects, segments[1], "project")
            snapshot = uuid.uuid4().hex
            return {
                "downloadUrl": f"{base}/downloads/{quote(project['projectId'], safe='')}/{snapshot}.zip",
                "shareUrl": f"{base}/share/{snapshot}",
                "snapshotId": snapshot,
            }
        if method == "GET" and segments == ["bundles"]:
            return page(list(store.bundles.values()), query, "bundleList")
        if method == "GET" and len(segments) == 2 and segments[0] == "bundles":
            return {"details": store.find(store.bundles, segments[1], "bundle")}
        if method == "POST" and len(segments) == 2 and segments[0] == "bundles":
            bundle = store.find(store.bundles, segments[1], "bundle")
            platform = query.get("platform")
            if platform not in bundle["availablePlatforms"]:
                raise ServiceError(400, "BadRequestException", f"bundle {bundle['bundleId']} has no platform {platform}")
            path = f"{base}/downloads/bundles/{quote(bundle['bundleId'], safe='')}/{platform}.zip"
            if "projectId" in query:
                project = store.find(store.projects, query["projectId"], "project")
                path += "?projectId=" + quote(project["projectId"], safe="")
            return {"downloadUrl": path}
        raise ServiceError(404, "NotFoundException", f"no route {method} /{'/'.join(segments)}")


def main():
    port, seed_file = int(sys.argv[1]), sys.argv[2]
    with open(seed_file) as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"Mobile service stand-in on http://127.0.0.1:{port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
