/*
 * Wraps one general-count delegate object as an abstract model class, so its equality, validation,
 * copying and delta computation all depend on that single attribute. The nested Engine singleton
 * sets up the delegate's attribute engine during initialise, and instance methods reach the
 * delegate only through Engine.instance._delegate. The validate overloads all lead to the abstract
 * validate(context, version) implemented by a concrete subtype, and the protected validateClass
 * merges a class-level error with the delegate's validation result for that subtype to return.
 * Copy and delta helpers are protected and need a copy or peer passed in, because this abstract
 * type cannot be produced by its engine.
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

public abstract class AbstractDbqCountGeneral
        implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_AbstractDbqCountGeneral";

    /**
     * Eight concrete type ids a subtype may report; discriminator picks the constant matching an
     * instance.
     */
    public static enum Discriminator
    {
        _atfcm_DbqCountGeneralAz,
        _atfcm_DbqCountGeneralAs,
        _atfcm_DbqCountGeneralAo,
        _atfcm_DbqCountGeneralAf,
        _atfcm_DbqCountGeneralAd,
        _atfcm_DbqCountGeneralSp,
        _atfcm_DbqCountGeneralDb,
        _atfcm_DbqCountGeneralTv
    }

    /**
     * Enum.valueOf takes only an exact constant name, so this works only when typeId(Class) yields
     * one of the eight names, for example _atfcm_DbqCountGeneralAz; any other string, TYPE_ID
     * included, throws IllegalArgumentException.
     */
    public static Discriminator discriminator(AbstractDbqCountGeneral ref)
    {
        return Discriminator.valueOf(ref.typeId(AbstractDbqCountGeneral.class));
    }

    public String typeId() 
    {
         return TYPE_ID;
    }

    /**
     * Identity for delta purposes is the object itself, not any of its attributes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns typeId() whatever class is passed, so discriminator follows any override of
     * typeId().
     */
    public String typeId( Class<?> cls )
    {
        return typeId();
    }

    public void setDelegate(DbqCountGeneral delegate)
    {
        _delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public DbqCountGeneral getDelegate()
    {
        return  _delegate;
    }

    @Override
    @SuppressWarnings("all")
    public int hashCode()
    {
        // Every instance hashes to 0, so objects found deep-equal always share a hash regardless
        // of their delegates.
        int hc = 0;

         return hc;
    }

    @Override
    public final boolean equals(Object other)
    {
        // Non-ComplexModelObject arguments, null among them, are never equal; others are compared
        // deeply in a fresh IEM equals context.
        if (other instanceof ComplexModelObject)
        {
            return this.deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
        }
        else
            return false;
    }

    /**
     * Version supplied to validation when the caller passes none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Role only, then role with CURRENT_VERSION, then an IEM context with
        // ValidationContext.DEFAULT, and finally the subtype's validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * The single point all validate overloads reach, so the concrete subtype determines the
     * returned error.
     */
    abstract public  ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject other)
    {
        // Delta in a fresh IEM delta context, with the two-argument result cast to ClassTypeDelta.
        return (ClassTypeDelta) delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The one attribute of this class, named when asking a delta policy what to compare; every
     * version supports it.
     */
    public enum Attributes implements Versioned
    {
        delegate;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Accessed only through the attribute engine for equality, validation, copying and delta; null
     * until setDelegate is called.
     */
    private DbqCountGeneral _delegate;

    @SuppressWarnings("all")
    public boolean deepEquals( ComplexModelObject other, EqualsContext context )
    {
        // Same instance is equal immediately; otherwise the other object must also be this
        // abstract type and its delegate must be deep-equal by the engine, whatever concrete
        // subtype each side is.
        boolean equals = this == other;
        if ( !equals && other instanceof AbstractDbqCountGeneral )
        {
            AbstractDbqCountGeneral that = (AbstractDbqCountGeneral)other;
            equals =    Engine.instance._delegate.deepEquals( _delegate, that._delegate, context );
        }
        return equals;
    }

    @SuppressWarnings("all")
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Here isSupportedBy answers true for every version, so the unsupported-version error
        // appears only through a subtype override.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Delegate errors are combined with the class-level error; element errors and keyed
        // validation errors are not produced, hence both nulls.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    @SuppressWarnings("all")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Begins with null and lets AttributeEngine.add merge what the delegate's engine reports
        // for this context and version.
        errors = AttributeEngine.add(errors, Engine.instance._delegate.validate( _delegate, context, version));
        return errors;
    }

    @SuppressWarnings("all")
    protected void deepCopyAttributes( AbstractDbqCountGeneral copy, CopyContext context )
    {
        // The caller provides the copy since Engine.create throws for this abstract type; the
        // engine's deep copy of the delegate is cast back to DbqCountGeneral.
        copy._delegate = (DbqCountGeneral) Engine.instance._delegate.deepCopy( _delegate, context );
    }

    @SuppressWarnings("all")
    protected List<AttributeDelta> deltaAttributes( AbstractDbqCountGeneral other, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        // No policy under TYPE_ID means the delegates are always compared with the default
        // settings; a policy restricts the comparison to the case where it lists delegate, using
        // the algorithm it names, and otherwise the result stays null.
        ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
        if ( classPolicy == null )
        {
            deltas = AttributeEngine.add( deltas, Engine.instance._delegate.delta( _delegate, other._delegate, context ) );
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.delegate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegate);
                deltas = AttributeEngine.add(deltas, Engine.instance._delegate.delta( _delegate, other._delegate, algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends ClassEngine{
        /**
         * Singleton reached by all instance methods, registered as abstract and not final.
         */
        public final static Engine instance = new Engine(AbstractDbqCountGeneral.class, true, false);
        public AttributeEngine<Attributes> _delegate;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Base setup comes first; the delegate's attribute engine then wraps the
            // DbqCountGeneral engine singleton, and the empty maps and set register no
            // context-specific engines, optionality or affecting contexts.
            super.initialise();
            {
                    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
                    TypeEngine defaultEngine = new ClassTypeEngine(DbqCountGeneral.Engine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                    _delegate = new AttributeEngine(AbstractDbqCountGeneral.Attributes.delegate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public AbstractDbqCountGeneral create()
        {
            // Always throws, because instances come only from concrete subtypes.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral\\'");
        }
    }

}
