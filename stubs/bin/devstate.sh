# Sourced by the stand-ins for the board's OS commands in this directory (not a command itself).
# The device's network and clock live in one state file of key=value lines, DEVICE_OS_STATE
# (default ./device-os.state in the working directory), made with the device's defaults on first use:
#   ip mask gw mtu mac  eth0 as ifconfig/route show it (ip empty: no address, after ifdown or dhclient -r)
#   dhcp_ip             the address dhclient is given          others     addresses other hosts hold (arping), a,b
#   clock rtc           system / hardware clock offset from this machine's clock, seconds
#   hostname            set by hostname                        ntp_down   NTP servers that do not answer, a,b
#   restarts            web-server restarts done
# Nothing here changes the machine's network or clock.
S=${DEVICE_OS_STATE:-./device-os.state}
[ -f "$S" ] || printf '%s\n' ip=192.168.0.3 mask=255.255.255.0 gw=192.168.0.1 mtu=1500 mac=02:00:00:00:00:03 \
    dhcp_ip=192.168.0.100 others= clock=0 rtc=0 hostname=device ntp_down= restarts=0 > "$S"
get() { sed -n "s/^$1=//p" "$S" | tail -n 1; }
set_state() { k=$1 v=$2 awk '{ if (index($0, ENVIRON["k"] "=") == 1) { $0 = ENVIRON["k"] "=" ENVIRON["v"]; f = 1 } print }
    END { if (!f) print ENVIRON["k"] "=" ENVIRON["v"] }' "$S" > "$S.tmp" && mv -f "$S.tmp" "$S"; }
listed() { case ",$(get "$1")," in *",$2,"*) return 0;; esac; return 1; }
now() { echo $(( $(/bin/date +%s) + $(get "$1") )); }
