/*
 * Defines the abstract base for profile point info values that carry one visibilityStatus
 * attribute, along with the engine that handles that attribute. Equality, validation, copying and
 * delta computation all pass visibilityStatus through the shared Engine.instance attribute engine,
 * whose field is filled in by initialise. The public validate and delta overloads supply an IEM
 * context and the CURRENT_VERSION default before calling the abstract validate or the two-argument
 * delta. Subclasses call validateClass, deepCopyAttributes and deltaAttributes so the inherited
 * attribute is handled before their own.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class ProfilePointInfoPoint
        implements ModelClass
{

    /**
     * Constant names are looked up by the exact type id string in discriminator, so they must stay
     * spelled identically to those ids.
     */
    public enum Discriminator
    {
        _atfcm_ProfilePointInfoAerodrome, _atfcm_ProfilePointInfoNavPoint
    }

    /**
     * Asks the value for its type id as seen from this class and maps that string to a constant by
     * name. Enum.valueOf throws IllegalArgumentException when the id matches neither constant,
     * which is the case for this class's own typeId(). A null value throws NullPointerException.
     */
    public static Discriminator discriminator(ProfilePointInfoPoint value)
    {
        return Discriminator.valueOf(value.typeId(ProfilePointInfoPoint.class));
    }

    public enum DOMTypeId
    {
        A,
        P
    }

    /**
     * Kept outside the attribute engine: deepEquals, deepCopyAttributes, validateAttributes and
     * deltaAttributes never touch it, so it is not compared, copied, validated or diffed.
     */
    private DOMTypeId domTypeId;

    public void setDOMTypeId(DOMTypeId domTypeId)
    {
        this.domTypeId = domTypeId;
    }

    public DOMTypeId getDOMTypeId()
    {
        return this.domTypeId;
    }

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_ProfilePointInfoPoint";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is by instance rather than by value.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private StatusYesNo _visibilityStatus;

    public void setVisibilityStatus(StatusYesNo _visibilityStatus)
    {
        this._visibilityStatus = _visibilityStatus;
    }

    public StatusYesNo getVisibilityStatus()
    {
        return _visibilityStatus;
    }

    /**
     * Every instance yields 0, which stays consistent with the deep equals but places all
     * instances in one hash bucket.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final, so comparison is customised by overriding deepEquals, which is always called here
     * with a fresh IEM EqualsContext. Arguments that are not ComplexModelObject, null included,
     * compare unequal.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            final EqualsContext context = new EqualsContext(ExchangeModelType.IEM);
            return deepEquals((ComplexModelObject)o, context);
        }
        return false;
    }

    /**
     * Default version for the validate overloads that take none; it is built once from the
     * component array.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,0,0 } );

    /**
     * Shortcut that validates for the given role against CURRENT_VERSION.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(
            role,
            CURRENT_VERSION);
    }

    /**
     * Wraps the role in an IEM ValidateContext with the DEFAULT validation context, then hands off
     * to the abstract context-based validate.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        final ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
                                                                     ValidationContext.DEFAULT,
                                                                     role);
        return validate(
            context,
            version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context,
                        CURRENT_VERSION);
    }


    /**
     * Concrete subclasses supply the actual validation for a given context and version.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context,
                                                      NMVersion version);


    /**
     * Runs the two-argument delta with a fresh IEM DeltaContext and casts the result to
     * ClassTypeDelta.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return (ClassTypeDelta)delta(o,
                     new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Returns true at once for the same object. Otherwise any ProfilePointInfoPoint is compared
     * only on visibilityStatus through the attribute engine, so two different subclasses with
     * equal status compare equal here. Any other type yields false.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {

        boolean equals = (this == o);
        if (!equals && o instanceof ProfilePointInfoPoint)
        {
            ProfilePointInfoPoint that = (ProfilePointInfoPoint)o;

            equals = (Engine.instance._visibilityStatus.deepEquals(this._visibilityStatus,
                                                                           that._visibilityStatus,
                                                                           context));
        }
        return equals;
    }


    /**
     * An unsupported version produces a base error holding the version formatted with three
     * components. Because isSupportedBy here returns true, that branch only runs when a subclass
     * overrides it. Attribute errors are then merged with that error under this object's type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {

        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add fold in the visibilityStatus result; the list
     * returned is whatever add builds from those two.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {

        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._visibilityStatus.validate(_visibilityStatus,
                                                                                        context,
                                                                                        version));
        return errors;
    }



    /**
     * Deep-copies visibilityStatus into an already constructed copy using the caller's
     * CopyContext. Subclasses call this from their own deepCopyAttributes, since the abstract
     * class cannot create an instance itself.
     */
    protected void deepCopyAttributes(ProfilePointInfoPoint copy, CopyContext context)
    {

        copy._visibilityStatus = (StatusYesNo)Engine.instance._visibilityStatus.deepCopy(this._visibilityStatus,
                                                                                                   context);
    }


    /**
     * With no delta policy registered for TYPE_ID, visibilityStatus is always diffed with the
     * default algorithm. With a policy, it is diffed only if the policy lists it, using the
     * policy's algorithm. For example, a policy naming no attributes leaves deltas null.
     */
    protected List<AttributeDelta> deltaAttributes(ProfilePointInfoPoint that, DeltaContext context)
    {

        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._visibilityStatus.delta(this._visibilityStatus,
                                                                                         that._visibilityStatus,
                                                                                         context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.visibilityStatus))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.visibilityStatus);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._visibilityStatus.delta(this._visibilityStatus,
                                                                                             that._visibilityStatus,
                                                                                             algorithm,
                                                                                             context));
            }

        }
        return deltas;
    }


    /**
     * Keys that identify each attribute to the engine and to delta policies; the only constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned
    {

        visibilityStatus;

            public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    /**
     * Always true, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds the per-attribute engines that the outer class's instance methods use.
     */
    public static class Engine
            extends ClassEngine
    {

        /**
         * Singleton registered as abstract and non-final; every attribute operation in the outer
         * class goes through this instance.
         */
        public static final ProfilePointInfoPoint.Engine instance = new ProfilePointInfoPoint.Engine(ProfilePointInfoPoint.class,
            true,
            false);

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class)type,
                  isAbstract,
                  isFinal);
        }


        /**
         * After the base initialisation, builds the visibilityStatus attribute engine. Its default
         * is an enum type engine over StatusYesNo, with empty context-specific engines,
         * optionality overrides and affecting contexts.
         */
        protected void initialise()
        {
            super.initialise();
            {
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _visibilityStatus = new AttributeEngine(Attributes.visibilityStatus,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            }
        }


        /**
         * Always throws, because the registered class is abstract and only subclasses can be
         * instantiated.
         */
        public ProfilePointInfoPoint create()
        {
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.ProfilePointInfoPoint\\'");
        }


        /**
         * Null until initialise assigns it; the outer class dereferences it directly.
         */
        public AttributeEngine<Attributes> _visibilityStatus;
    }

}
