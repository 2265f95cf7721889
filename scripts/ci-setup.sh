#!/usr/bin/env bash
# One-time machine setup that `mvn test` needs: Debian's aapt package (it ships aapt and aapt2)
# and the API 29 framework resources that resources are linked against.
set -euo pipefail
if command -v aapt2 >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo
$SUDO apt-get update
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y --no-install-recommends aapt android-framework-res unzip
