/*
 * Abstract base for reference location identifiers, whose concrete kinds are the five named in
 * Discriminator and told apart by their type ids. It fixes the shared entry points: the validate
 * overloads funnel into the abstract context-and-version form, delta(ModelObject) delegates to the
 * two-argument delta with a fresh IEM DeltaContext, and equals delegates to deepEquals. Subclasses
 * extend validateClass, deepCopyAttributes and deltaAttributes by calling these base versions
 * first. At this level those methods contribute no attribute errors, copies or deltas. The nested
 * Engine describes the type as abstract and refuses to create instances.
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

public abstract class  ReferenceLocationId
        implements ModelClass
{
    
    public enum Discriminator
    {
        _atfcm_ReferenceLocationIdDbp,        _atfcm_ReferenceLocationIdSp,        _atfcm_ReferenceLocationIdAs,        _atfcm_ReferenceLocationIdAz,        _atfcm_ReferenceLocationIdAd;
    }
    
    /**
     * Maps an instance to its discriminator through the type id it reports when asked on behalf of
     * this class, which subclasses override to give their own id; an id matching no constant makes
     * valueOf throw IllegalArgumentException.
     */
    public static Discriminator discriminator(final ReferenceLocationId value)
    {
            return Discriminator.valueOf(value.typeId(ReferenceLocationId.class));
    }
    
    
    /**
     * A separate tag set through setDOMTypeId; nothing in this class ties it to the type id or the
     * discriminator.
     */
    public enum DOMTypeId 
    {
        AD,
        AS,
        AZ,
        DBP,
        SP;
    }
    
    public void setDOMTypeId(DOMTypeId domTypeId) 
    {
        this.domTypeId = domTypeId;
    }

    
    public DOMTypeId getDOMTypeId() 
    {
        return domTypeId;
    }
    
    private DOMTypeId domTypeId;
    
    
    private static final long          serialVersionUID =1L ;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }
    /**
     * The base answer is always the base TYPE_ID; subclasses override this to answer with their
     * own id when asked for themselves or this class.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public final static String TYPE_ID = "_atfcm_ReferenceLocationId";

    
    /**
     * There are no attributes at this level, so the code is the constant 0, which subclasses start
     * from.
     */
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    
    /**
     * Final, so every subclass compares through deepEquals with a fresh IEM EqualsContext;
     * anything that is not a ComplexModelObject is never equal.
     */
    public final boolean equals (Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals ((ComplexModelObject)o,
                               new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    
    public final ClassTypeValidationError validate (String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    
    public final ClassTypeValidationError validate (String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);
    }

    
    public  ClassTypeValidationError validate (ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    
    /**
     * Each concrete subclass supplies the real validation, typically by caching and calling
     * validateClass.
     */
    public abstract ClassTypeValidationError validate (ValidateContext context, NMVersion version);

    
    /**
     * Uses a fresh IEM context, so no visited pairs carry over from earlier comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    
    /**
     * At this level any two ReferenceLocationId instances count as equal; subclasses narrow this
     * by adding their own type and attribute checks after calling it.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if ( o instanceof ReferenceLocationId ) equals = true;
        }
        return equals;
    }

    
    /**
     * Creates an unsupported-version error only when isSupportedBy rejects the version, which this
     * class's version never does, then merges it with attribute errors through ClassTypeEngine.add
     * under this object's type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        {
            if (!isSupportedBy(version))
            {
                error = new ClassTypeValidationError();
                error.setUnsupportedVersion(version.format(3));
            }
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String [] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr= null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    
    /**
     * Nothing to copy at this level; subclass overrides call it first.
     */
    protected void deepCopyAttributes (ReferenceLocationId copy, CopyContext context)
    {

    }

    
    
    /**
     * Returns null, meaning no attribute deltas yet; subclasses add theirs to this list.
     */
    protected List<AttributeDelta> deltaAttributes(ReferenceLocationId that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        return deltas;
    }

    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Registers this type as abstract and not final.
         */
        public static final Engine instance = new Engine( ReferenceLocationId.class, true, false );


        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( (Class) type, isAbstract, isFinal );
        }


        protected void initialise()
        {
            super.initialise();
        }


        /**
         * The type is abstract, so creation always fails with EngineException.
         */
        public ReferenceLocationId create()
        {

            throw new EngineException( "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.ReferenceLocationId\\'" );

        }

    }

}
