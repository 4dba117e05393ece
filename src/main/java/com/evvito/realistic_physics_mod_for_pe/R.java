package com.evvito.realistic_physics_mod_for_pe;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int Anmiesrxdrrg = 2131034112;

        public static final int Mrf4posavseg99 = 2131034113;

        public static final int Nltzk6zrm7y4 = 2131034114;

        public static final int R612bdsb9ymze9t = 2131034115;

        public static final int Xyurt0ujtpo1pw = 2131034116;

        public static final int dbxzxl81tbma = 2131034178;

        public static final int iuajrxva = 2131034227;

        public static final int ljcpezpluzuo = 2131034228;

        public static final int ncesy7smhazxgaz = 2131034702;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int aerjlkgsvlfkeq = 2131165272;

        public static final int aruvg96t1e5 = 2131165273;

        public static final int fkkorw3 = 2131165308;

        public static final int ft2brh61w35y = 2131165309;

        public static final int g0lu36mhn4cu2pwvo = 2131165310;

        public static final int ic_launcher_background = 2131165315;

        public static final int ic_launcher_foreground = 2131165316;

        public static final int k1oeilumhx = 2131165324;

        public static final int kdasomxxmx = 2131165325;

        public static final int ne8uylrlmsgqet4 = 2131165355;

        public static final int pldjlgj1xd8 = 2131165368;

        public static final int vvcjsynqkqucgrcl = 2131165373;

        public static final int zhqxcdqf6mp = 2131165374;
    }

    public static final class id {
        private id() {
        }

        public static final int B4o8igcbwezif = 2131230721;

        public static final int Ggsgfpmegoytvj0e = 2131230726;

        public static final int I1ja3fcyj1jv = 2131230727;

        public static final int J3uyiqwjsrrqo8 = 2131230728;

        public static final int Ldwlv6euv7yic = 2131230729;

        public static final int Mokd9f5dhzok6 = 2131230731;

        public static final int Myh05iti = 2131230732;

        public static final int Oqokebax1bu = 2131230734;

        public static final int Rqrqo79j = 2131230735;

        public static final int Sj650fw = 2131230741;

        public static final int TextView12 = 2131230744;

        public static final int TextView14 = 2131230745;

        public static final int TextView22 = 2131230746;

        public static final int TextView24 = 2131230747;

        public static final int TextView32 = 2131230748;

        public static final int TextView34 = 2131230749;

        public static final int TextView42 = 2131230750;

        public static final int TextView44 = 2131230751;

        public static final int TextView52 = 2131230752;

        public static final int TextView54 = 2131230753;

        public static final int TextView62 = 2131230754;

        public static final int TextView64 = 2131230755;

        public static final int Uc3uaeayhi = 2131230756;

        public static final int Ux9ugtgd = 2131230757;

        public static final int Ve0symi8jhwwvj = 2131230758;

        public static final int W4l4jz3g1ow0a6u = 2131230759;

        public static final int Xvtdvx1ay = 2131230760;

        public static final int Ylok4oho = 2131230761;

        public static final int Z9ifgf1e51hcs7 = 2131230762;

        public static final int attz5rtj562w = 2131230834;

        public static final int bannerAdView = 2131230839;

        public static final int br1ttkllq = 2131230851;

        public static final int cayv6oo46hvty8h = 2131230862;

        public static final int gkrr6eh9koirfw = 2131230967;

        public static final int gwuclapi = 2131230975;

        public static final int ihg5wzpk = 2131230988;

        public static final int imageView1 = 2131230990;

        public static final int imageView2 = 2131230991;

        public static final int imageView3 = 2131230992;

        public static final int imageView4 = 2131230993;

        public static final int imageView5 = 2131230994;

        public static final int imageView6 = 2131230995;

        public static final int izrma1ga8op = 2131231003;

        public static final int kwth7yl = 2131231006;

        public static final int linInf1 = 2131231013;

        public static final int linInf2 = 2131231014;

        public static final int linInf3 = 2131231015;

        public static final int linInf4 = 2131231016;

        public static final int linInf5 = 2131231017;

        public static final int linInf6 = 2131231018;

        public static final int mqib2jpz3f7k = 2131231057;

        public static final int nlvohlcacidgttm = 2131231092;

        public static final int qtmxj9zb9ek7oinfq = 2131231123;

        public static final int rhdteapxxuilot8 = 2131231128;

        public static final int rvekubr7ak80ramlo = 2131231135;

        public static final int sv1hy6gjhhlw7ww5m = 2131231197;

        public static final int tableLayout1 = 2131231199;

        public static final int tableRow1 = 2131231200;

        public static final int tableRow2 = 2131231201;

        public static final int tableRow3 = 2131231202;

        public static final int tableRow4 = 2131231203;

        public static final int tableRow5 = 2131231204;

        public static final int tableRow6 = 2131231205;

        public static final int tlksnpf = 2131231243;

        public static final int xw7wghoo1ukzkm2 = 2131231279;

        public static final int xxiywnhpkvk2ddyrh = 2131231280;

        public static final int yhxmmoj9xtd = 2131231282;

        public static final int zvg5llto = 2131231284;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131427356;

        public static final int hxvqrj8z8topqfgf = 2131427375;

        public static final int l9nyljuwjmvx0wml = 2131427376;

        public static final int ptef2lhwo4mz6rw19 = 2131427431;

        public static final int t87ib8xy5 = 2131427436;

        public static final int tzvc5ciy = 2131427453;

        public static final int zfyle7otuuuchkil = 2131427454;
    }

    public static final class menu {
        private menu() {
        }

        public static final int ce9wpcdk9fq = 2131492864;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131558400;

        public static final int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {
        }

        public static final int Blqoknkakhzz8s0 = 2131689472;

        public static final int Bzcwsv1xaz30fg = 2131689473;

        public static final int Cenwjx2lpu = 2131689474;

        public static final int Cenwjx2lpuauthor1 = 2131689475;

        public static final int Cenwjx2lpuauthor2 = 2131689476;

        public static final int Cenwjx2lpuauthor3 = 2131689477;

        public static final int Cenwjx2lpuauthor4 = 2131689478;

        public static final int Cenwjx2lpuauthor5 = 2131689479;

        public static final int Cenwjx2lpuauthor6 = 2131689480;

        public static final int Dlztyycgwige = 2131689481;

        public static final int Dxyh3hy = 2131689482;

        public static final int F4juz48gksex9oh = 2131689483;

        public static final int Iftovilhs4rkqmsl = 2131689484;

        public static final int Ino9r2sxfms42u2yo = 2131689485;

        public static final int Kxu99yvtw = 2131689486;

        public static final int M9avatlk = 2131689487;

        public static final int P8o1gic6w = 2131689488;

        public static final int Qfa2oebhi4hllzh = 2131689489;

        public static final int Qnyocrwqvo = 2131689490;

        public static final int Shhsu1bbpkhbsreo = 2131689491;

        public static final int Uhhx7rx2krsmpij = 2131689492;

        public static final int Wuxf9yvodz5uua = 2131689493;

        public static final int Xi7i4n7kqc9u = 2131689494;

        public static final int app_name = 2131689523;

        public static final int bgymvnxns = 2131689525;

        public static final int bmyj4u6rma2jv = 2131689526;

        public static final int bxqccrpbroc = 2131689529;

        public static final int dftkcbzydzoly0ew = 2131689554;

        public static final int dlbuy4wrc = 2131689555;

        public static final int h2ui8awwgcs = 2131689563;

        public static final int ifxdxhboypwyadj = 2131689566;

        public static final int imcmwo0k2juw4rk = 2131689567;

        public static final int iskgokerql = 2131689568;

        public static final int jg29nkmtqc = 2131689570;

        public static final int jhzuajfka7fxg = 2131689571;

        public static final int kkiywzjhfsxv1yjh = 2131689572;

        public static final int ktxmydcnkp02u85me = 2131689573;

        public static final int lwl70m5altoi = 2131689575;

        public static final int nd1gcrld = 2131689647;

        public static final int njvpze1htcstivc = 2131689648;

        public static final int npve4ja5myow = 2131689649;

        public static final int oammfja2 = 2131689650;

        public static final int oli13qxgxhp = 2131689658;

        public static final int prqxhj8peu = 2131689664;

        public static final int r6wxxxza = 2131689665;

        public static final int r7g5efqq9eetedzn = 2131689666;

        public static final int rxwllphskq = 2131689667;

        public static final int sv1hy6gjhhlw7ww5m = 2131689677;

        public static final int sybuzek3pelg = 2131689678;

        public static final int tdrqw7umudva = 2131689679;

        public static final int tlksnpf = 2131689680;

        public static final int vkycnrie = 2131689681;

        public static final int vs7vmnok7qsg8vx = 2131689682;

        public static final int x7q3nsrpk4kuqhejc = 2131689683;

        public static final int yjjvqxwzjbre = 2131689687;

        public static final int ze22ke2ktjpp1z = 2131689688;
    }

    public static final class style {
        private style() {
        }

        public static final int hizs4wia2l = 2131756062;

        public static final int uhp4cicnt = 2131756063;
    }
}
