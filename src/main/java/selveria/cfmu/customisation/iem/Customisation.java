/*
 * Holds one customisation record of five attributes (a nullable long id, an owner string, a
 * nullable boolean valid flag, a LastUpdate and an Application) and routes equality, validation,
 * copying and delta computation through per-attribute engines held by the nested Engine singleton.
 * Each of those operations walks the same five attributes in the same order and passes a context
 * that records visited objects, so an object reached again through shared references is looked up
 * rather than processed anew. The attribute engines are assigned in Engine.initialise, so it must
 * have run before deepEquals, validate, deepCopy or delta is called. The two primitive attributes
 * keep a separate null flag, since a long or boolean field cannot hold null.
 */
package selveria.cfmu.customisation.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.LastUpdate;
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
import selveria.cfmu.cua.config.editable.common2.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Customisation implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other side's type id in delta, and used as the key
     * under which deltaAttributes looks up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "customisation_Customisation";

    /**
     * Meaningful only while _idNull is false; setIdNull leaves the old number here, and
     * deepCopyAttributes copies it along with the flag.
     */
    private long _id;

    /**
     * Starts true, so a new instance has no id and getId throws until setId is called.
     */
    private boolean _idNull = true;

    private String _owner;

    private boolean _valid;

    /**
     * Starts true, so getValid throws until setValid is called; setValidNull hides the stored
     * value without clearing it.
     */
    private boolean _validNull = true;

    private LastUpdate _lastUpdate;

    private Application _application;

    public Customisation()
    {
    }

    /**
     * The constants are what a ClassDeltaPolicy is asked about in deltaAttributes and what each
     * attribute engine is built with in Engine.initialise.
     */
    public enum Attributes implements Versioned
    {
        id, owner, valid, lastUpdate, application;

        /**
         * Every attribute reports itself supported by any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Returns true for any version, so validateClass records no unsupported-version error for this
     * class unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoker class and returns the same TYPE_ID as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Also clears the null flag, so a later getId returns this value.
     */
    public void setId(long id)
    {
        _id = id;
        _idNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the stored number when no id is
     * set, for example on a freshly constructed instance where _id is 0 but unset.
     */
    public long getId()
    {
        if (_idNull) {
            throw new UndefinedPrimitiveFieldException("id");
        }
        return _id;
    }

    /**
     * Only the flag changes; the old number stays in _id but hashCode and deltaAttributes treat
     * the id as absent.
     */
    public void setIdNull()
    {
        _idNull = true;
    }

    public boolean isIdNull()
    {
        return _idNull;
    }

    public void setOwner(String owner)
    {
        _owner = owner;
    }

    public String getOwner()
    {
        return _owner;
    }

    /**
     * Also clears the null flag, so a later getValid returns this value.
     */
    public void setValid(boolean valid)
    {
        _valid = valid;
        _validNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException rather than returning the default false when valid
     * is unset.
     */
    public boolean getValid()
    {
        if (_validNull) {
            throw new UndefinedPrimitiveFieldException("valid");
        }
        return _valid;
    }

    public void setValidNull()
    {
        _validNull = true;
    }

    public boolean isValidNull()
    {
        return _validNull;
    }

    public void setLastUpdate(LastUpdate lastUpdate)
    {
        _lastUpdate = lastUpdate;
    }

    public LastUpdate getLastUpdate()
    {
        return _lastUpdate;
    }

    public void setApplication(Application application)
    {
        _application = application;
    }

    public Application getApplication()
    {
        return _application;
    }

    /**
     * Only _id feeds the hash, and a null _id adds nothing. The cast binds before the shift, so
     * only the low 32 bits count: an id of 4294967301 hashes to 5.
     */
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
        code += _idNull ? 0 : (int) _id << shift;
        shift += 4;
        return code;
    }

    /**
     * Declared final; any ComplexModelObject is compared through deepEquals with a fresh IEM
     * EqualsContext, while any other object, null included, gives false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext with ValidationContext.DEFAULT and the given role, then runs
     * the memoised context-based validation.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Callers that supply a context but no version are validated against CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM DeltaContext means no visited state from an earlier comparison is reused.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a fresh IEM CopyContext, returned with the narrower Customisation type.
     */
    public Customisation copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same reference; otherwise only another Customisation can match, with the five
     * attributes compared in order through the Engine and the && chain stopping at the first
     * mismatch. The primitive attributes are handed over together with their null flags.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (! equals && o instanceof Customisation) {
            final Customisation that = (Customisation) o;
            equals =  Engine.instance._id.deepEquals(_id, _idNull, that._id, that._idNull, context)
                   && Engine.instance._owner.deepEquals(_owner, that._owner, context)
                   && Engine.instance._valid.deepEquals(_valid, _validNull, that._valid, that._validNull, context)
                   && Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context)
                   && Engine.instance._application.deepEquals(_application, that._application, context);
        }
        return equals;
    }

    /**
     * Memoised per object in the context: the object is marked visited before validateClass runs,
     * so a nested visit to it during its own validation does not start validation again, and the
     * resulting error is stored afterwards as its details for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges an optional unsupported-version error with the attribute errors through
     * ClassTypeEngine.add; this class has no element errors and no error map, so null is passed
     * for both.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        final String typeId = typeId();
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per attribute, in
     * the same order as deepEquals, so whatever the fifth call returns is the result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, _idNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._owner.validate(_owner, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._valid.validate(_valid, _validNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._application.validate(_application, context, version));
        return errors;
    }
    
    /**
     * Creates a plain Customisation and fills it through deepCopyAttributes, passing the same
     * context to every attribute copy.
     */
    public Customisation deepCopy(CopyContext context)
    {
        Customisation copy = new Customisation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Customisation copy, CopyContext context)
    {
        // Primitives and their null flags are assigned directly, so an id hidden by setIdNull is
        // carried into the copy as well.
        copy._id = _id;
        copy._idNull = _idNull;
        // Reference attributes go through their attribute engines' deepCopy with the caller's
        // context.
        copy._owner = (String) Engine.instance._owner.deepCopy(_owner, context);
        copy._valid = _valid;
        copy._validNull = _validNull;
        copy._lastUpdate = (LastUpdate) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
        copy._application = (Application) Engine.instance._application.deepCopy(_application, context);
    }

    /**
     * Returns null when nothing differs. The pair of this and o, matched by identity, is marked
     * visited before comparing, and only a non-null delta is stored as the pair's details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> pair = new IdentityPair(this, o);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other side yields a null delta with left FALSE and right TRUE: this side is
            // present and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // When deltaAttributes returns null no ClassTypeDelta is built, so two
                // customisations with matching attributes give null.
                final List<AttributeDelta> attributeDeltaList  = deltaAttributes((Customisation) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized to the list, so for example three differing attributes
                    // give a three-element attribute delta array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a ClassDeltaPolicy registered under TYPE_ID all five attributes are compared with
     * each engine's own algorithm; with one, only the attributes the policy contains are compared,
     * each using the algorithm the policy gives for it. Unset primitives are boxed as null, so an
     * id of 7 on one side and an unset id on the other compares 7 with null.
     */
    protected List<AttributeDelta> deltaAttributes(Customisation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_idNull ? null : _id, that._idNull ? null : that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._owner.delta(_owner, that._owner, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._valid.delta(_validNull ? null : _valid, that._validNull ? null : that._valid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._application.delta(_application, that._application, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_idNull ? null : _id, that._idNull ? null : that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.owner)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.owner);
                deltas = AttributeEngine.add(deltas, Engine.instance._owner.delta(_owner, that._owner, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.valid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.valid);
                deltas = AttributeEngine.add(deltas, Engine.instance._valid.delta(_validNull ? null : _valid, that._validNull ? null : that._valid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.application)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.application);
                deltas = AttributeEngine.add(deltas, Engine.instance._application.delta(_application, that._application, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds one attribute engine per attribute and creates new instances; the singleton is built
     * with isAbstract and isFinal both false.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(Customisation.class, false, false);

        /**
         * These five fields are assigned in initialise, not in the constructor, so they are null
         * until initialise has run.
         */
        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _owner;

        public AttributeEngine<Attributes> _valid;

        public AttributeEngine<Attributes> _lastUpdate;

        public AttributeEngine<Attributes> _application;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Gives each attribute a default type engine plus an engine and a presence rule for
         * CREATE_CUSTOMISATION. Under that context id, owner and lastUpdate must be null while
         * application cannot be null.
         */
        protected void initialise()
        {
            super.initialise();
            // One set of affecting contexts is shared by all attributes
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            affectingContexts.add(ValidationContext.CREATE_CUSTOMISATION);
            {
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_CUSTOMISATION, new LongTypeEngine(null, null, false, false));
                contextualOptionality.put(ValidationContext.CREATE_CUSTOMISATION, AttributePresence.MUST_BE_NULL);
                _id = new AttributeEngine(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_CUSTOMISATION, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                contextualOptionality.put(ValidationContext.CREATE_CUSTOMISATION, AttributePresence.MUST_BE_NULL);
                _owner = new AttributeEngine(Attributes.owner, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // Unlike the others, valid reuses its default engine for CREATE_CUSTOMISATION,
                // maps that context to a null presence rule, and is the only attribute built with
                // true as the second AttributeEngine argument.
                contextualEngines.put(ValidationContext.CREATE_CUSTOMISATION, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_CUSTOMISATION, null);
                _valid = new AttributeEngine(Attributes.valid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // The creation context gets its own ClassTypeEngine over the same LastUpdate
                // engine rather than the default instance.
                contextualEngines.put(ValidationContext.CREATE_CUSTOMISATION, new ClassTypeEngine(LastUpdate.Engine.instance));
                contextualOptionality.put(ValidationContext.CREATE_CUSTOMISATION, AttributePresence.MUST_BE_NULL);
                _lastUpdate = new AttributeEngine(Attributes.lastUpdate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Application.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // application shares its default engine with the creation context, where
                // CANNOT_BE_NULL requires a value.
                contextualEngines.put(ValidationContext.CREATE_CUSTOMISATION, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_CUSTOMISATION, AttributePresence.CANNOT_BE_NULL);
                _application = new AttributeEngine(Attributes.application, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance with id and valid unset and all reference attributes null.
         */
        public Customisation create()
        {
            return new Customisation();
        }
    }
}
