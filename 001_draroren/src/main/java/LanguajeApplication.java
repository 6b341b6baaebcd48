public class LanguajeApplication {
}
