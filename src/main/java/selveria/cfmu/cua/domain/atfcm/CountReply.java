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
 * Abstract base of the count reply types named in Discriminator. Each concrete type must supply
 * validate(ValidateContext, NMVersion).
 */
public abstract class CountReply implements ModelClass {

    private DOMTypeId domTypeId;

    public void setDOMTypeId(DOMTypeId id) {
        this.domTypeId = id;
    }

    public DOMTypeId getDOMTypeId() {
        return this.domTypeId;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Enumeration of DOM Type IDs.
     */
    public enum DOMTypeId {
        /**
         * AD.
         */
        AD,

        /**
         * AF.
         */
        AF,

        /**
         * AO.
         */
        AO,

        /**
         * AS.
         */
        AS,

        /**
         * AZ.
         */
        AZ,

        /**
         * DB.
         */
        DB,

        /**
         * SP.
         */
        SP,

        /**
         * TV.
         */
        TV
    }

    /**
     * delta and validation use this string to identify the type. Subclass type ids must match a
     * Discriminator constant name exactly.
     */
    public static final String TYPE_ID = "_atfcm_CountReply";

    /**
     * Type ID specifies the package and the name of the type.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
    * Returns the opaque <i>delta id</i> for CountReply.
    *
    * @return itself.
    */
    public Object deltaId() {
        return this;
    }

    /**
     * The base ignores invokerClass and returns the base TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    /** 
     * Enumeration on class discriminator to simplify handling inheritance-related casting.
     */
    public static enum Discriminator {
        /** 
         * _atfcm_AfCountReply to discriminate between different instances.
         */
        _atfcm_AfCountReply,
    
        /** 
         * _atfcm_AdCountReply to discriminate between different instances.
         */
        _atfcm_AdCountReply,
    
        /** 
         * _atfcm_AsCountReply to discriminate between different instances.
         */
        _atfcm_AsCountReply,
    
        /** 
         * _atfcm_DbCountReply to discriminate between different instances.
         */
        _atfcm_DbCountReply,
    
        /** 
         * _atfcm_AzCountReply to discriminate between different instances.
         */
        _atfcm_AzCountReply,
    
        /** 
         * _atfcm_SpCountReply to discriminate between different instances.
         */
        _atfcm_SpCountReply,
    
        /** 
         * _atfcm_TvCountReply to discriminate between different instances.
         */
        _atfcm_TvCountReply,
    
        /** 
         * _atfcm_AoCountReply to discriminate between different instances.
         */
        _atfcm_AoCountReply
        }

    /**
     * Returns the <code>Discriminator</code> of the given <code>CountReply</code> according to its correspopnding type.
     * @param instance The class instance to discriminate
     * @return         One of the defined enumerated discriminators
     */
    public static Discriminator discriminator(CountReply instance) {
    	// valueOf needs a constant named exactly like the subclass type id. The base id
    	// "_atfcm_CountReply" is not one, so it throws IllegalArgumentException unless
    	// typeId(Class) is overridden. A null instance throws NullPointerException.
    	return Discriminator.valueOf(instance.typeId(CountReply.class));
    }
    
    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with deepEquals, which treats any two
        // CountReply instances as equal.
        int  result = 0;
        return result;
    }

    @Override
    public final boolean equals(Object that) {
        // Anything that is not a ComplexModelObject, null included, is unequal. The rest is
        // compared with a fresh IEM context.
        if (that instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) that,
                new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    public boolean deepEquals(final ComplexModelObject that, EqualsContext context) {
        boolean r = this == that;
        // True for any CountReply argument, so no field is compared here.
        r = r || (that instanceof CountReply);
        return r;
    }

    /** The current supported NMVersion.*/
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    @Override
    public final ClassTypeValidationError validate(final String elementName) {
        return validate(elementName, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String elementName, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, elementName),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public abstract ClassTypeValidationError validate(final ValidateContext context, final NMVersion version);

    @Override
    public final ClassTypeDelta delta(final ModelObject that) {
        return (ClassTypeDelta) delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Class/type validation.
        ClassTypeValidationError classValidationError = null;
        // isSupportedBy always returns true, so this branch never runs and classValidationError
        // stays null.
        if (! isSupportedBy(version)) {
            classValidationError = new ClassTypeValidationError();
            classValidationError.setUnsupportedVersion(version.format(3));   
        }

        // Validate attributes of CountReply.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate collection markers of CountReply.
        String[] emElementErrorsStr = null;

        // Validate EM elements of CountReply.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Every part passed here is null, since validateAttributes also returns null.
        ClassTypeValidationError result = ClassTypeEngine.add(this.typeId(),
            classValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        // Return adapted ClassTypeValidationError.
        return result;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // attribute validations
        List<AttributeValidationError> result = null;
        return result;
    }

    /**
     * Deep copy all non-static non-copy field values owned by the abstract CountReply class.
     *
     * @param copy    the copy to fill in.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final CountReply copy, final CopyContext context) {

    }

    /**
     * Create attribute deltas for all non-static, non-copy field values of CountReply.
     *
     * @param that the CountReply.
     * @return list of attribute deltas or <code>null</code> if none.
     */
    protected List<AttributeDelta> deltaAttributes(final CountReply that, final DeltaContext context) {

        // attributes deltas.
        List<AttributeDelta> result = null;
        return result;
    }

    /**
    * Returns whether the given NM version supports this class.
    * @param  nmVersion A specific NM version
    * @return           always <code>true</code>.
    */
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }


    /**
     * Engine for CountReply.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registered as abstract and non-final, so create() refuses to build instances.
         */
        public final static CountReply.Engine instance = new CountReply.Engine(CountReply.class, true, false);

        /**
         * Protected so that subclass engines can pass their own type and flags.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        public CountReply create() {
            // There is no concrete class to build. Concrete instances come from subclass engines.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.CountReply\\'");
        }
    }
}
