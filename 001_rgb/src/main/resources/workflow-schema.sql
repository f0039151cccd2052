-- Schema of the workflow database that the RGB transcoder adaptor uses: the work-order ids.
CREATE SEQUENCE IF NOT EXISTS RGBWORKORDERID START WITH 1 INCREMENT BY 1;
