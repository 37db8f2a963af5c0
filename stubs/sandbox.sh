#!/bin/bash
# Device sandbox: stands in for the board's own Linux, so the device server, the helper process and what talks to
# them run here without touching this machine. As root, runs COMMAND under unshare (own mount, network, UTS and PID
# namespaces: everything started inside ends with COMMAND) with
# - /etc and /home overlaid by throw-away upper directories (overlayfs) under a temp directory;
# - its own network: lo up, eth0 (a dummy interface; an ifb one where the kernel has no dummy driver: both drop what
#   they are sent) with the device's default address 192.168.0.3/24 and gateway 192.168.0.1 (NetworkSettingContainer);
# - no right to set the clock or reboot (CAP_SYS_TIME and CAP_SYS_BOOT dropped from the bounding set);
# - stubs/bin first on PATH; stubs/target/native (libIncJniEco.so) on LD_LIBRARY_PATH, which the JVM puts on
#   java.library.path;
# - the board's install directory /home/ecoweb3 (OutputIndexHtml, SystemBehavior's JettyConfig default) laid out
#   from 002_commandMessage/src/main/dist (web/default templates, the web server's WEB-INF files,
#   /etc/toko/start.ini) and used as working directory.
# usage: stubs/sandbox.sh COMMAND [ARG...]
#   SANDBOX_DIR=DIR  keep the upper directories in DIR (made if missing; laid out on first use) instead of a temp
#                    directory removed at the end, to look at the files afterwards or to start again on them
#                    (one sandbox at a time on a DIR).
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
REPO=$(dirname "$HERE")
INSTALL=/home/ecoweb3

if [ "${1:-}" != --inside ]; then
    [ "$(id -u)" = 0 ] || { echo "sandbox.sh: run as root" >&2; exit 1; }
    [ $# -gt 0 ] || { echo "usage: $0 COMMAND [ARG...]" >&2; exit 2; }
    if [ -n "${SANDBOX_DIR:-}" ]; then
        mkdir -p "$SANDBOX_DIR"; T=$(cd "$SANDBOX_DIR" && pwd)
    else
        T=$(mktemp -d /tmp/device-sandbox.XXXXXX); trap 'rm -rf "$T"' EXIT
    fi
    set +e
    unshare --mount --net --uts --pid --mount-proc --fork --kill-child "$0" --inside "$T" "$@"
    exit $?
fi
shift; T=$1; shift

# /etc and /home: writes go to $T only
for d in etc home; do
    mkdir -p "$T/$d.upper" "$T/$d.work"
    mount -t overlay overlay -o "lowerdir=/$d,upperdir=$T/$d.upper,workdir=$T/$d.work" "/$d"
done

# network of the device
hostname device
ip link set lo up
ip link add eth0 type dummy 2>/dev/null || ip link add eth0 type ifb
ip addr add 192.168.0.3/24 brd + dev eth0
ip link set eth0 up
ip route add default via 192.168.0.1 dev eth0

# install directory and device files (first use only, so a kept SANDBOX_DIR starts again on its own files)
if [ ! -d "$INSTALL" ]; then
    DIST=$REPO/002_commandMessage/src/main/dist
    mkdir -p "$INSTALL"/web/etc "$INSTALL"/web/data "$INSTALL"/web/day "$INSTALL"/web/demand "$INSTALL"/web/log \
             "$INSTALL"/web/pi "$INSTALL"/web/WebContent/WEB-INF "$INSTALL"/trace "$INSTALL"/tmp/usb \
             /home/itc /etc/toko /etc/sysconfig/network-scripts /etc/rc.d/init.d
    cp -r "$DIST/web/default" "$INSTALL/web/"
    cp "$DIST/etc/toko/start.ini" /etc/toko/start.ini
    # the device's own name resolves without DNS (which the sandbox cannot reach: a lookup waits 20 s)
    echo "127.0.1.1 device" >> /etc/hosts
    # the web server's ports and users, which the helper process rewrites (SET_SOCKET, SET_SYSTEM, SET_NETWORK)
    cp "$DIST"/web/WebContent/WEB-INF/* "$INSTALL/web/WebContent/WEB-INF/"
    # the pages of the web screens, with the screens' jar when it is built
    cp "$DIST"/web/*.jnlp "$DIST"/web/*.html "$INSTALL/web/"
    [ ! -f "$REPO/003_part/target/screens-1.0.jar" ] || cp "$REPO/003_part/target/screens-1.0.jar" "$INSTALL/web/screens.jar"
    # the web-server restart script the helper runs by its device path
    [ ! -e "$HERE/bin/jetty" ] || ln -sf "$HERE/bin/jetty" /etc/rc.d/init.d/jetty
fi

export PATH="$HERE/bin:$PATH"
export LD_LIBRARY_PATH="$HERE/target/native${LD_LIBRARY_PATH:+:$LD_LIBRARY_PATH}"
export DEVICE_SANDBOX=1    # tests that start the server run only where this is set
cd "$INSTALL"
exec setpriv --bounding-set -sys_time,-sys_boot -- "$@"
