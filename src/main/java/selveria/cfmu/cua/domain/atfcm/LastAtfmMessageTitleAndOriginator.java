/*
 * Abstract base for the last sent or received ATFM message title and originator, with no
 * attributes of its own. It supplies the shared equality, validation entry points and hooks that
 * subclasses build on; the full validate and the two-argument delta are left to them. The
 * Discriminator enum names the two concrete type ids, and discriminator maps an instance to one of
 * them. Its Engine is marked abstract and refuses to create instances.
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

/**
 * Abstract class representing the last (sent or received) ATFM message title and originator.
 */
public abstract class LastAtfmMessageTitleAndOriginator implements ModelClass {
    /**
     * Settable R or S marker; deepEquals and the copy and delta hooks in this class do not read
     * it.
     */
    private DOMTypeId domTypeId;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_LastAtfmMessageTitleAndOriginator";

    public LastAtfmMessageTitleAndOriginator() {
    }

    public enum Discriminator {
        _atfcm_LastSentAtfmMessageTitleAndOriginator,
        _atfcm_LastReceivedAtfmMessageTitleAndOriginator
    }

    public static Discriminator discriminator(LastAtfmMessageTitleAndOriginator value) {
        // valueOf accepts only the two constant names, so this works only for an instance whose
        // typeId(Class) returns one of them; the TYPE_ID returned here is neither and would raise
        // IllegalArgumentException, and a null value raises NullPointerException.
        return Discriminator.valueOf(value.typeId(LastAtfmMessageTitleAndOriginator.class));
    }

    public enum DOMTypeId {
        R,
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

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with deepEquals, which treats any two instances of this
        // type as equal at this level.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // The two-argument delta is not implemented in this class; its result is cast to
        // ClassTypeDelta.
        return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // With no attributes to compare, any two instances of this type are equal here; subclasses
        // that add attributes must override this to compare them.
        if(!equals && o instanceof LastAtfmMessageTitleAndOriginator) {
            equals = true;
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so no version error arises unless a subclass
        // overrides it.
        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * There are no attributes at this level, so no attribute errors are ever produced.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * Nothing to copy at this level; the hook exists for subclasses to chain into.
     */
    protected void deepCopyAttributes(LastAtfmMessageTitleAndOriginator copy, CopyContext context) {
    }

    protected List<AttributeDelta> deltaAttributes(LastAtfmMessageTitleAndOriginator that, DeltaContext context) {
        // Null means no attribute differences, since this level has no attributes.
        List<AttributeDelta> deltas = null;
        return deltas;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Registered as abstract and not final, matching the class declaration.
         */
        public static final Engine instance = new Engine(LastAtfmMessageTitleAndOriginator.class, true, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public LastAtfmMessageTitleAndOriginator create() {
            // Instances can only come from concrete subclasses, so asking this engine for one
            // always throws.
            throw new EngineException("Cannot instantiate abstract class \\'selveria." +
                    "cfmu.cua.domain.atfcm.LastAtfmMessageTitleAndOriginator\\'");
        }
    }

}
