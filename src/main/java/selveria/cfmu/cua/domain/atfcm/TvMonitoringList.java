/*
 * Abstract base for the two monitoring-list variants listed in Discriminator, supplying type id,
 * equality, validation and delta entry points that concrete subclasses complete by implementing
 * validate(ValidateContext, NMVersion). The convenience overloads fill in an IEM context and
 * version 24.0.0, then delegate. It holds no model attributes, so deepEquals accepts any instance
 * of the class and validateClass can report only an unsupported version. The DOM type id is a
 * separate field reached only through its setter and getter.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class TvMonitoringList implements ModelClass {
    // concreteClasses-annotation
    public enum Discriminator {
       _atfcm_ConfigurableAirspaceTvMonitoringList,
       _atfcm_TrafficVolumeSetTvMonitoringList;
    }

    /**
     * Maps the type id the object reports for this class onto a constant; Enum.valueOf throws
     * IllegalArgumentException for any name other than the two constants, so only objects whose
     * typeId(Class) yields one of those names can be passed.
     */
    public static Discriminator discriminator(TvMonitoringList value) {
       return Enum.valueOf(Discriminator.class, value.typeId(TvMonitoringList.class));
    }
    // end-concreteClasses-annotation


    public enum DOMTypeId {
       //Original DOM TypeIds
       AUA,
       TVS;
    }
    private DOMTypeId domTypeId;

    /**
     * The DOM type id plays no part in this class's hashCode, equality, validation or delta code.
     */
    public void setDOMTypeId(DOMTypeId domTypeId){
       this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId(){
       return this.domTypeId;
    }


    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_TvMonitoringList";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored here, so the base answer is TYPE_ID whatever class asks.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    

    

    @Override
    public int hashCode() {
        // A constant hash agrees with equals, which can report distinct objects equal, at the cost
        // of putting every instance in the same hash bucket.
        int code = 0;
        

        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; equals is final,
        // so subclasses change equality by overriding deepEquals.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take none from the caller.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    public final ClassTypeDelta delta(ModelObject o) {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        // With no local attributes to compare, a different instance of any TvMonitoringList
        // subclass counts as equal.
        if (!equals && o instanceof TvMonitoringList) {
            // no local attributes

            equals = true;
        }

        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error  = null;
        // isSupportedBy returns true here, so this branch only runs if a subclass overrides it to
        // return false.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The attribute list passed here is always null because validateAttributes has nothing to
        // check.
        error = ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // no local attributes

        return errors;
    }

    public static class Engine extends ClassEngine {
        /**
         * Engine singleton registered as abstract and not final, matching the class declaration.
         */
        public static final Engine instance = new Engine(TvMonitoringList.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public TvMonitoringList create() {
            // Creation always fails because this type cannot be instantiated.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.TvMonitoringList\\'");
        }
    }

    // no local attributes

    protected void deepCopyAttributes(TvMonitoringList copy, CopyContext context) {
        // no local attributes
    }

    /**
     * Always returns null since there are no local attributes to compare.
     */
    protected List<AttributeDelta> deltaAttributes(TvMonitoringList that, DeltaContext context) {
        // no local attributes to delta
      List<AttributeDelta> deltas = null;


        return deltas;
    }

    /**
     * Every version is accepted.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
