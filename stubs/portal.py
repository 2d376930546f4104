#!/usr/bin/env python3
"""Stand-in for the repair and maintenance portal that the app talks to (the real portal can't be
had here). It serves the calls of ApiService from the plain data file beside it: site info by
package name, login with a one-time code for the users that need one, the current user, logout,
the drawer menus, FCM tokens and password changes, plus the logo files the data names.

    python3 stubs/portal.py --port 8765 [--data stubs/portal_data.json]

Every reply is HTTP 200 with the portal's envelope {code, status, msg, result}, as the app reads
the code from the body. One-time codes and stored FCM tokens are printed on standard output, the
stand-in for the text message and for the portal's own records.
"""
import argparse
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


class Portal:
    def __init__(self, data, address):
        self.sites = data["sites"]
        self.users = data["users"]
        self.address = address
        self.tokens = {}          # token -> username
        self.pending_codes = {}   # username -> one-time code
        self.fcm_tokens = {}      # username -> FCM token

    def user_of(self, headers):
        return self.tokens.get(headers.get("X-Device-Logged-In-Auth", ""))

    def site_info(self, query, headers):
        package, project = query.get("android_app_package_name"), query.get("project_name")
        if query.get("action") != "get_site_info_by_package_name" or not package or not project:
            return reply(400, False, "Missing parameters")
        site = self.sites.get(package)
        if site is None or site["project_name"] != project:
            return reply(200, False, "App package not registered!")
        return reply(200, True, "Site found", {"data": {
            "name_brand": site["name_brand"],
            "fqdn": self.address,
            "domain": site["domain"],
            "logo_header": site["logo_header"],
            "logo_footer": site["logo_footer"],
            "subscribed_products_list": [
                {"product_code": p["product_code"], "product_view_name": p["product_view_name"],
                 "dashboard_url": p["dashboard_url"]} for p in site["products"]],
        }})

    def login(self, form, headers):
        username, password, otp = form.get("username"), form.get("password"), form.get("otp")
        if not username or not password:
            return reply(400, False, "Username and password are required")
        user = self.users.get(username)
        if user is None or user["password"] != password:
            return reply(401, False, "Invalid username or password")
        if user["needs_otp"]:
            if not otp:
                code = "%06d" % secrets.randbelow(1000000)
                self.pending_codes[username] = code
                print("OTP for %s: %s" % (username, code), flush=True)
                return reply(200, True, "OTP sent to your registered mobile number", {"data": 2, "user": None})
            if self.pending_codes.get(username) != otp:
                return reply(401, False, "Invalid OTP")
            del self.pending_codes[username]
        token = "%d;%s" % (user["id"], secrets.token_hex(16))
        self.tokens[token] = username
        extra = {"x-device-logged-in-auth": token,
                 "Set-Cookie": "shaloc_user=%s; Path=/; HttpOnly" % secrets.token_hex(16)}
        return reply(200, True, "Login successful", {"data": 1, "user": public_user(user)}, extra)

    def current_user(self, query, headers):
        if query.get("action") != "get_current_user_details":
            return reply(400, False, "Unknown action")
        username = self.user_of(headers)
        if username is None:
            return reply(401, False, "Session expired", {"data": 0, "user": None})
        return reply(200, True, "User found", {"data": 1, "user": public_user(self.users[username])})

    def logout(self, query, headers):
        token = headers.get("X-Device-Logged-In-Auth", "")
        if self.tokens.pop(token, None) is None:
            return reply(401, False, "Not logged in")
        return reply(200, True, "Logged out")

    def menus(self, query, headers):
        if query.get("action") != "get_sidebar_menu_item_and_allowed_permission_name_list":
            return reply(400, False, "Unknown action")
        username = self.user_of(headers)
        site = self.sites.get(headers.get("X-Device-App-package-name", ""))
        if username is None or site is None:
            return reply(401, False, "Session expired")
        user = self.users[username]
        return reply(200, True, "Menus found", {"user": public_user(user), "data": {
            "get_subscribed_products_list_with_menu_ds": site["products"],
            "permission_list": user["permissions"],
        }})

    def save_fcm_token(self, query, form, headers):
        if query.get("action") != "save_user_fcm_token" or not form.get("fcm_token"):
            return reply(400, False, "Missing parameters")
        username = self.user_of(headers)
        if username is None:
            return reply(401, False, "Session expired")
        self.fcm_tokens[username] = form["fcm_token"]
        print("FCM token for %s: %s" % (username, form["fcm_token"]), flush=True)
        return reply(200, True, "Token saved")

    def change_password(self, form, headers):
        username = self.user_of(headers)
        if username is None:
            return reply(401, False, "Session expired")
        current, new, confirm = form.get("curr_password"), form.get("new_password"), form.get("confirm_new_password")
        if not current or not new or not confirm:
            return reply(400, False, "All password fields are required")
        if self.users[username]["password"] != current:
            return reply(200, False, "Current password is incorrect")
        if new != confirm:
            return reply(200, False, "New passwords do not match")
        self.users[username]["password"] = new
        return reply(200, True, "Password changed")


def public_user(user):
    return {"name": user["name"], "level": user["level"]}


def reply(code, status, msg, result=None, headers=None):
    return {"code": code, "status": status, "msg": msg, "result": result}, headers or {}


def handler_for(portal):
    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlsplit(self.path)
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            routes = {"/api/generic_handler": portal.site_info, "/login": portal.current_user,
                      "/logout": portal.logout,
                      "/wl_admin/admin_authenticate_generic_handler": portal.menus}
            if url.path in routes:
                return self.send_json(*routes[url.path](query, self.headers))
            if url.path.startswith("/static/"):
                return self.send_file(os.path.join(HERE, "static", os.path.basename(url.path)))
            self.send_error(404)

        def do_POST(self):
            url = urlsplit(self.path)
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            length = int(self.headers.get("Content-Length") or 0)
            form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
            if url.path == "/api/v1/auth/login":
                return self.send_json(*portal.login(form, self.headers))
            if url.path == "/api/v1/generic_handler":
                return self.send_json(*portal.save_fcm_token(query, form, self.headers))
            if url.path == "/change-password":
                return self.send_json(*portal.change_password(form, self.headers))
            self.send_error(404)

        def send_json(self, body, headers):
            data = json.dumps(body).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(data)))
            for name, value in headers.items():
                self.send_header(name, value)
            self.end_headers()
            self.wfile.write(data)

        def send_file(self, path):
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, "rb") as f:
                data = f.read()
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def log_message(self, format, *args):
            sys.stderr.write("%s\n" % (format % args))

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, default=8765, help="0 picks a free port")
    parser.add_argument("--data", default=os.path.join(HERE, "portal_data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), None)
    address = "http://127.0.0.1:%d" % server.server_address[1]
    server.RequestHandlerClass = handler_for(Portal(data, address))
    print("Portal stand-in listening on %s" % address, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
