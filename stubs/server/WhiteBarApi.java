// Part of the shop server stand-in (see ShopServer): the endpoints of issue J.
package server;

class WhiteBarApi {
	WhiteBarApi(ShopServer server) {
	}
}
