/*
 * Wraps an array of UnitAddress values as a model class. Equality, validation, copying and delta
 * for that array all go through the attribute engine held in Engine.instance._value.
 * Engine.initialise builds that attribute engine around an array type engine whose elements are
 * handled by UnitAddress's own engine. The validate overloads that take no version use
 * CURRENT_VERSION, and the short equals, copy and delta forms create a new IEM context, so every
 * entry point ends in the context-taking methods. Validation and delta cache results in the
 * supplied context. deltaAttributes reads a per-type policy from the context to decide whether and
 * how the array is compared.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitAddressArrayUpdate implements ModelClass
{
    
    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by both typeId forms and compared in delta.
     */
    public static final java.lang.String TYPE_ID = "_env_update_ut_UnitAddressArrayUpdate";
    
    /**
     * The supported attributes of <code>UnitAddressArrayUpdate</code>.
     */
    public static enum Attributes implements
                                  Versioned
    {
        /**
         * The only attribute, the wrapped array; it is named in delta policies and reported
         * supported in every NMVersion.
         */
        value;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
        
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        // Returns this identifier whatever class asks, since the class has no model superclass to
        // defer to.
        return TYPE_ID;
    }
    
    /**
     * The wrapped array. setValue stores the given reference and getValue returns it, with no
     * copying in either.
     */
    private UnitAddress[] _value;
    
    public void setValue(UnitAddress[] value)
    {
        this._value = value;
    }
    
    public UnitAddress[] getValue()
    {
        return _value;
    }
    
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject goes to deepEquals with a new IEM EqualsContext, and deepEquals
        // returns false unless it is a UnitAddressArrayUpdate. Any other object is unequal.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
            24,
            0,
            0 });
    
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds an IEM ValidateContext with the default validation context and the given role,
        // then forwards to the context-taking form.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A new IEM DeltaContext is made per call, so visit caching lasts only for this one
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public UnitAddressArrayUpdate copy()
    {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals)
        {
            if (o instanceof UnitAddressArrayUpdate)
            {
                UnitAddressArrayUpdate that = (UnitAddressArrayUpdate) o;
                // The arrays are compared by the attribute engine with the caller's context passed
                // through, not by reference or element equals.
                equals = Engine.instance._value.deepEquals(this._value,
                                                           that._value,
                                                           context);
            }
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Validation is cached per object in the context; a repeat call returns the stored error.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            // Marked visited before validateClass, so reaching this object again during its own
            // validation returns the cached entry instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so error is still null when the attribute
        // step runs.
        if (!isSupportedBy(version))
        {
            // This class is not supported by the requested version
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // The version error, if any, and the array's attribute errors are handed to
        // ClassTypeEngine.add with this type id, and its result is returned.
        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return error;
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and lets AttributeEngine.add take in whatever the attribute
        // engine reports for _value under this context and version.
        errors = AttributeEngine.add(errors,
                                     Engine.instance._value.validate(this._value,
                                                                     context,
                                                                     version));
        return errors;
    }
    
    @Override
    public UnitAddressArrayUpdate deepCopy(CopyContext context)
    {
        UnitAddressArrayUpdate copy = new UnitAddressArrayUpdate();
        // The new instance starts empty and gets its array from deepCopyAttributes.
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(UnitAddressArrayUpdate copy,
                                      CopyContext context)
    {
        // The attribute engine copies the array under the given context. The cast is needed
        // because the engine's result type is wider than UnitAddress[].
        copy._value = (UnitAddress[]) Engine.instance._value.deepCopy(this._value,
                                                                      context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The (this, o) pair is the key for both the visited mark and the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                                 o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                // Against null, only a null delta with left FALSE and right TRUE is recorded.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                // Against another type, only the two type ids are recorded, and the arrays are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                // The type ids match, so the cast is safe to make. If deltaAttributes returns
                // null, no delta object is built and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitAddressArrayUpdate) o,
                                                                                   context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; a pair with no difference stays marked visited with
            // no details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(UnitAddressArrayUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID chooses which attributes to compare and by which
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // With no policy, the array is compared using the attribute engine's default
            // algorithm.
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._value.delta(this._value,
                                                                      that._value,
                                                                      context));
        } else if (classPolicy.containsAttribute(Attributes.value))
        {
            // A policy that lists value supplies its own algorithm for it. A policy that omits
            // value leaves deltas null, so delta returns null for the pair even when the arrays
            // differ.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._value.delta(this._value,
                                                                      that._value,
                                                                      algorithm,
                                                                      context));
        }
        return deltas;
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    public static class Engine extends ClassEngine
    {
        
        /**
         * The single engine every instance method reaches through Engine.instance._value.
         */
        public static final Engine instance = new Engine(UnitAddressArrayUpdate.class,
                                                                 false,
                                                                 false);
        
        /**
         * Attribute engine for the wrapped array; it is assigned in initialise.
         */
        public AttributeEngine<UnitAddressArrayUpdate.Attributes> _value;
        
        /**
         * Not meant to be instantiated by anyone but {@link Engine#instance}.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
            // No validation contexts are listed as affecting this attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Array engine whose element engine is a ClassTypeEngine around
            // UnitAddress.Engine.instance, so each element follows UnitAddress's own model rules.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                             null,
                                                             false,
                                                             false,
                                                             false,
                                                             false,
                                                             new ClassTypeEngine(UnitAddress.Engine.instance));
            // Both maps are left empty, so no per-context engine or presence entry is registered
            // for value.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Combines the value constant, the default array engine, the empty maps and the empty
            // affecting set into the attribute engine.
            this._value = new AttributeEngine(UnitAddressArrayUpdate.Attributes.value,
                                               true,
                                               defaultEngine,
                                               contextualEngines,
                                               contextualOptionality,
                                               affectingContexts);
        }
        
        @Override
        public UnitAddressArrayUpdate create()
        {
            // New instance whose array is null until setValue or deepCopyAttributes assigns one.
            return new UnitAddressArrayUpdate();
        }
        
    }
}
