package cn.weltalia.app.no.war.canvas
