/*
 * Models a reply carrying an ErrorStatus enum value and a DateAndHms timestamp, and implements the
 * exchange-model operations on it: deep equality, validation, deep copy and structural delta. Each
 * operation is handed per attribute to the AttributeEngine objects held by the singleton
 * FmpTextUpdReply.Engine, which its initialise method builds, so those engines must exist before
 * any of these methods run. Validation and delta walks record each visited object, or object pair,
 * in the passed context, so shared or cyclic references are processed once and later visits reuse
 * the stored result. The shorter overloads supply a fresh IEM context or the current version and
 * forward to the full forms.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FmpTextUpdReply implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_FmpTextUpdReply";

    private ErrorStatus _errorStatus;
    private DateAndHms _modified;

    /**
     * Every instance reports the same TYPE_ID, and delta compares these strings to decide whether
     * two objects are of the same kind.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so the answer always matches typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    // property
    public void setErrorStatus(ErrorStatus _errorStatus)
    {
        this._errorStatus = _errorStatus;
    }

    public ErrorStatus getErrorStatus()
    {
        return _errorStatus;
    }

    // property
    public void setModified(DateAndHms _modified)
    {
        this._modified = _modified;
    }

    public DateAndHms getModified()
    {
        return _modified;
    }

    /**
     * Always returns 0, which keeps hashCode consistent with equals whatever deepEquals decides,
     * since any two instances get the same code.
     */
    public int hashCode()
    {
        int _code = 0;

        return _code;
    }

    /**
     * Compares under IEM rules; anything that is not a ComplexModelObject, null included, is
     * unequal, and final keeps subclasses from changing this.
     */
    public final boolean equals(Object _anObject)
    {
        if (_anObject instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) _anObject, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used by validate(role) and validate(ValidateContext) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh IEM context with the DEFAULT validation context and the given role, so
     * visited tracking starts empty for this call.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext vc)
    {
        return validate(vc, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject _right)
    {
        return delta(_right, new DeltaContext(ExchangeModelType.IEM));
    }

    public FmpTextUpdReply copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same instance; otherwise only another FmpTextUpdReply can match, and both
     * attributes must be deep-equal through their engines, errorStatus checked first with
     * short-circuiting.
     */
    public boolean deepEquals(ComplexModelObject _anObject, EqualsContext equalsContext)
    {
        boolean _equals = this == _anObject;

        if (!_equals && _anObject instanceof FmpTextUpdReply)
        {
            FmpTextUpdReply obj = (FmpTextUpdReply) _anObject;

            _equals = Engine.instance._errorStatus.deepEquals(this._errorStatus, obj._errorStatus, equalsContext) &&
                      Engine.instance._modified.deepEquals(this._modified, obj._modified, equalsContext);
        }
        return _equals;
    }

    public ClassTypeValidationError validate(ValidateContext vc, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result instead of validating
        // again.
        if (vc.wasVisited(this))
        {
            error = (ClassTypeValidationError) vc.getVisitedDetails(this);
        }
        else
        {
            // Marking the object before validating means a reference back to it during
            // validateClass takes the visited branch instead of recursing without end.
            vc.setVisited(this);
            error = validateClass(vc, version);
            vc.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext vc, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true, so this branch does not run at present; when it does,
        // the version is recorded through format(3).
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the version is unsupported; no element-level
        // errors are produced here, so both element arguments are null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(vc, version);
        String[] emElementErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> elementValidationErrors = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrors, elementValidationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext vc, NMVersion version)
    {
        // The list starts null and each AttributeEngine.add call receives the previous result, so
        // errors accumulate in attribute order, errorStatus then modified.
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._errorStatus.validate(_errorStatus, vc, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
            Engine.instance._modified.validate(_modified, vc, version));
        return attributeValidationErrorList;
    }

    /**
     * Returns a new instance whose attributes are deep copies made through the attribute engines,
     * all sharing the one CopyContext.
     */
    public FmpTextUpdReply deepCopy(CopyContext context)
    {
        FmpTextUpdReply copy = new FmpTextUpdReply();
    	
        deepCopyAttributes(copy, context);
    	return copy;
    }
    
    protected void deepCopyAttributes(FmpTextUpdReply copy, CopyContext context)
    {
    	// Fields are written directly on the copy rather than through the setters; the casts rely
    	// on each engine returning the attribute's own type.
    	copy._errorStatus = (ErrorStatus) Engine.instance._errorStatus.deepCopy(this._errorStatus, context);
    	copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(this._modified, context);
    }

    /**
     * Returns null when nothing differs; otherwise a ClassTypeDelta describing a null right side,
     * a type mismatch, or the changed attributes.
     */
    public ClassTypeDelta delta(ModelObject _right, DeltaContext deltaContext)
    {
        ClassTypeDelta _delta = null;

        // IdentityPair keys on object identity, so two equal but distinct right-hand objects get
        // separate entries.
        IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, _right);

        if (deltaContext.wasVisited(key))
        {
            _delta = (ClassTypeDelta) deltaContext.getVisitedDetails(key);
        }
        else
        {
            deltaContext.setVisited(key);
            // A null right side gives a null delta with left false and right true, and attributes
            // are not compared.
            if (_right == null)
            {
                _delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                _delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(_right.typeId()))
            {
                _delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(_right.typeId());
                _delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only when the type ids match.
                List<AttributeDelta> _modifiedAttributes = deltaAttributes((FmpTextUpdReply) _right, deltaContext);
                // A null list means no attribute changed, so _delta stays null.
                if (_modifiedAttributes != null)
                {
                    _delta = new ClassTypeDelta();
                    _delta.setTypeId(typeId());
                    AttributeDelta[] _modifiedAttributesArray = new AttributeDelta[_modifiedAttributes.size()];
                    _modifiedAttributes.toArray(_modifiedAttributesArray);
                    _delta.setAttributeDeltas(_modifiedAttributesArray);
                }
            }

            // Only non-null results are stored, so a pair with no differences is marked visited
            // but has no stored details.
            if (_delta != null)
                deltaContext.setVisitedDetails(key, _delta);
        }

        return _delta;
    }

    protected List<AttributeDelta> deltaAttributes(FmpTextUpdReply _right, DeltaContext deltaContext)
    {
        List<AttributeDelta> attributeDeltaList = null;

        // The policy registered for TYPE_ID in the context decides which attributes are compared.
        ClassDeltaPolicy deltaPolicy = deltaContext.getPolicy(TYPE_ID);

        // With no policy, both attributes are compared using each engine's default delta.
        if (deltaPolicy == null)
        {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._errorStatus.delta(this._errorStatus, _right._errorStatus, deltaContext));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList,
                    Engine.instance._modified.delta(this._modified, _right._modified, deltaContext));
        }
        else
        {
            // With a policy, only listed attributes are compared, each with the algorithm the
            // policy gives for it; for example, a policy listing only modified ignores any change
            // in errorStatus.
            if (deltaPolicy.containsAttribute(Attributes.errorStatus))
            {
                TypeDeltaAlgorithm typeDeltaAlgorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.errorStatus);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._errorStatus.delta(
                        this._errorStatus, _right._errorStatus, typeDeltaAlgorithm, deltaContext));
            }
            if (deltaPolicy.containsAttribute(Attributes.modified))
            {
                TypeDeltaAlgorithm typeDeltaAlgorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._modified.delta(
                        this._modified, _right._modified, typeDeltaAlgorithm, deltaContext));
            }
        }

        return attributeDeltaList;
    }

    /**
     * Attribute keys used by the attribute engines and by ClassDeltaPolicy lookups; every constant
     * is supported by every version.
     */
    public enum Attributes implements Versioned
    {
        errorStatus, modified;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    
    /**
     * Always true, so validateClass never reports an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * Holds the attribute engines that the instance methods use; instance is created when the
     * class is loaded.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(FmpTextUpdReply.class, false, false);

        /**
         * Public and assigned only in initialise, so they stay null until it runs.
         */
        public AttributeEngine<Attributes> _errorStatus;
        public AttributeEngine<Attributes> _modified;

        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
            super((Class) clazz, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            // One set instance is passed to both attribute engines, so they share it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> exsitenceContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // errorStatus is handled as an enum type through ErrorStatus's engine, and its
                // per-context type and presence maps start empty.
                TypeEngine typeEngine = new EnumTypeEngine(ErrorStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _errorStatus = new AttributeEngine<Attributes>(Attributes.errorStatus, false, typeEngine, contextTypeEngineMap, contextAttributePresenceMap, exsitenceContexts);
            }
            {
                // modified is handled as a class type through DateAndHms's engine; unlike
                // errorStatus it is built with true as the second argument.
                TypeEngine typeEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextTypeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextAttributePresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _modified = new AttributeEngine<Attributes>(Attributes.modified, true, typeEngine, contextTypeEngineMap, contextAttributePresenceMap, exsitenceContexts);
            }
        }

        /**
         * Returns an empty instance with both attributes null.
         */
        public FmpTextUpdReply create()
        {
            return new FmpTextUpdReply();
        }
    }
}
