/*
 * Abstract root of the element kinds of a lat-long point profile, holding the model operations
 * they share. It has no model attributes of its own: any two instances are equal at this level,
 * hashing returns zero, and attribute validation, copying and delta add nothing. Subclasses layer
 * their attributes onto these hooks. The public validate and delta overloads fill in a default
 * version or a fresh IEM context, then end in the abstract validate(context, version) and in the
 * two-argument delta. The Engine registers the class as abstract and refuses to create instances.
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

public abstract class PpElementForLatLongPointProfile implements ModelClass {
    public PpElementForLatLongPointProfile() {
    }

    /**
     * Kept apart from the type id and changed only through its setter.
     */
    private DOMTypeId domTypeId;
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_PpElementForLatLongPointProfile";

    public enum Discriminator {
        _atfcm_GPpElementForLatLongPointProfile,
        _atfcm_SPpElementForLatLongPointProfile,
        _atfcm_LPpElementForLatLongPointProfile,
        _atfcm_PPpElementForLatLongPointProfile,
        _atfcm_FPpElementForLatLongPointProfile
    }

    /**
     * Maps an instance to its kind by asking for the type id as seen from this class; the result
     * must equal one of the Discriminator names or Enum.valueOf throws IllegalArgumentException.
     * The base typeId(Class) returns this class's own TYPE_ID, which is not among those names, so
     * each concrete subclass has to override it.
     */
    public static Discriminator discriminator(final PpElementForLatLongPointProfile value) {
        return Discriminator.valueOf(value.typeId(PpElementForLatLongPointProfile.class));
    }

    public enum DOMTypeId {
        F,
        G,
        L,
        P,
        S
    }

    public void setDOMTypeId(DOMTypeId domTypeId) {
        this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId() {
        return domTypeId;
    }

    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }


    /**
     * Zero for every instance, matching deepEquals, which treats all instances of this class as
     * equal here.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Final, so equality always goes through deepEquals with a fresh IEM context; any object that
     * is not a ComplexModelObject is unequal.
     */
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version passed on by the validate overloads that are called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Builds a default context for the role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

    public final ClassTypeDelta delta(final ModelObject o) {
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Being the same object, or any instance of this class, counts as equal; subclasses add their
     * attribute checks after calling this.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof PpElementForLatLongPointProfile) {
            equals = true;
        }
        return equals;
    }

    /**
     * An unsupported version adds an error carrying the formatted version. Since isSupportedBy
     * returns true here, that branch can fire only when a subclass overrides it. Attribute errors,
     * always null at this level, are then merged under the type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version );
        final String[] emElementErrorsStr = null;
        final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Empty hook: this class has no attributes to copy, so a subclass calling super gets nothing
     * added.
     */
    protected void deepCopyAttributes(final PpElementForLatLongPointProfile copy, final CopyContext context) {
    }

    /**
     * Returns null, meaning no attribute differences at this level; subclass lists start from
     * this.
     */
    protected List<AttributeDelta> deltaAttributes(final PpElementForLatLongPointProfile that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        return deltas;
    }


    public boolean isSupportedBy(final NMVersion version) {
        boolean supported = true;
        return supported;
    }




    /**
     * Class engine registered as abstract and not final.
     */
    public static class Engine extends ClassEngine {


        public static final Engine instance = new Engine(PpElementForLatLongPointProfile.class, true, false);


        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }


        protected void initialise() {
            super.initialise();
        }
        /**
         * The engine cannot build an abstract class; a concrete subclass must be created through
         * its own engine.
         */
        public PpElementForLatLongPointProfile create() {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.PpElementForLatLongPointProfile\\'");
        }
    }
}
