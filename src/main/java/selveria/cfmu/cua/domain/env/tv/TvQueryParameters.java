/*
 * Holds the criteria for a TV query: four string attributes and a boolean flag that can also be
 * left unset, on top of the inherited QueryParameters attributes. Equality, validation, copying
 * and delta computation each run the superclass step first and then handle the local attributes
 * through per-attribute engines held by the shared Engine.instance. The flag is paired with a null
 * marker that starts set, so an unset flag can be told apart from false: the getter throws, and
 * equality, validation, copy and delta all carry the marker with the value. Validation and delta
 * record each visited object or pair in their context and return the stored result when it is
 * reached again.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * These parameters are the criteria used to construct a TVQuery
 */
public class TvQueryParameters extends QueryParameters
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and used as the key for this class's delta policy; delta compares it with
     * the other object's type id to decide whether attributes are compared at all.
     */
    public static final String TYPE_ID = "_env_tv_TvQueryParameters";

    private String _idPattern;
    private String _namePattern;
    private String _flowBusinessId;
    private String _category;
    private boolean _onlyAutoDstFlagged;
    /**
     * True means the flag is undefined and _onlyAutoDstFlagged is ignored; the constructor sets
     * it, setOnlyAutoDstFlagged clears it, setOnlyAutoDstFlaggedNull sets it again.
     */
    private boolean _onlyAutoDstFlaggedNull;

    public TvQueryParameters()
    {
        super();
        // A new object starts with the flag undefined, so getOnlyAutoDstFlagged throws until a
        // value is set.
        _onlyAutoDstFlaggedNull = true;
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity, so instances are matched by identity
        // rather than by any key attribute.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID both for this class and for its direct superclass; for example,
        // invokerClass QueryParameters.class yields "_env_tv_TvQueryParameters", while any other
        // class is resolved by the superclass.
        if (invokerClass == TvQueryParameters.class || invokerClass == TvQueryParameters.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    // ==============================================================================
    // Attribute setters and getters.

    public void setIdPattern(String idPattern)
    {
        _idPattern = idPattern;
    }

    public String getIdPattern()
    {
        return _idPattern;
    }

    public void setNamePattern(String namePattern)
    {
        _namePattern = namePattern;
    }

    public String getNamePattern()
    {
        return _namePattern;
    }

    public void setFlowBusinessId(String flowBusinessId)
    {
        _flowBusinessId = flowBusinessId;
    }

    public String getFlowBusinessId()
    {
        return _flowBusinessId;
    }

    public void setCategory(String category)
    {
        _category = category;
    }

    public String getCategory()
    {
        return _category;
    }

    public void setOnlyAutoDstFlagged(boolean onlyAutoDstFlagged)
    {
        _onlyAutoDstFlagged = onlyAutoDstFlagged;
        // Any explicit value, false included, makes the flag defined.
        _onlyAutoDstFlaggedNull = false;
    }

    public boolean getOnlyAutoDstFlagged()
    {
        // Throwing rather than returning false keeps "unset" distinct from false, so callers that
        // may see an unset flag must check isOnlyAutoDstFlaggedNull first.
        if (_onlyAutoDstFlaggedNull)
            throw new UndefinedPrimitiveFieldException("onlyAutoDstFlagged");

        return _onlyAutoDstFlagged;
    }

    public void setOnlyAutoDstFlaggedNull()
    {
        // Only the marker changes; the stored value is kept but ignored until the flag is set
        // again.
        _onlyAutoDstFlaggedNull = true;
    }

    public boolean isOnlyAutoDstFlaggedNull()
    {
        return _onlyAutoDstFlaggedNull;
    }

    // ==============================================================================
    // Basic model support methods.

    public int hashCode()
    {
        // None of the local attributes contribute, so objects that differ only in them share a
        // hash code.
        int code = super.hashCode();

        return code;
    }

    public TvQueryParameters copy()
    {
        // Copies through deepCopy with a context for the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ==============================================================================
    // Deep utility methods.

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identical references are equal at once; otherwise the superclass attributes must match
        // and the other object must also be a TvQueryParameters before the local attributes are
        // compared.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof TvQueryParameters)
            {
                TvQueryParameters that = (TvQueryParameters)o;

                // The flag is compared together with both null markers so the engine can tell an
                // unset flag from one holding false.
                equals = (Engine.instance._idPattern.deepEquals(_idPattern, that._idPattern, context) && Engine.instance._namePattern.deepEquals(_namePattern, that._namePattern, context) && Engine.instance._flowBusinessId.deepEquals(_flowBusinessId, that._flowBusinessId, context) && Engine.instance._category.deepEquals(_category, that._category, context) && Engine.instance._onlyAutoDstFlagged.deepEquals(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, that._onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull, context));
            }
        }

        return equals;
    }

    // ==============================================================================
    // Validation utility methods.

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so re-entering validate for
            // the same object during that call hits the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result, possibly null when nothing failed, is stored for later visits.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Validate the parent class attributes. 
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate each of the local attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or grouped errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add the details to a ClassTypeValidationError instance - or if one
        // has already been created from the superclass validation then add the
        // child details to that error ( and return the same instance ).
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts at null and each attribute's result is folded in through AttributeEngine.add,
        // whose return value must be reassigned every time.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(_idPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._namePattern.validate(_namePattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flowBusinessId.validate(_flowBusinessId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
        // The null marker is passed along so the flag is validated as a possibly unset value.
        errors = AttributeEngine.add(errors, Engine.instance._onlyAutoDstFlagged.validate(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, context, version));
        // Return whatever errors we found.

        return errors;
    }

    // ==============================================================================
    // Copy utility methods.

    public TvQueryParameters deepCopy(CopyContext context)
    {
        // The fresh instance starts with the flag unset; deepCopyAttributes then overwrites every
        // local field.
        TvQueryParameters copy = new TvQueryParameters();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(TvQueryParameters copy, CopyContext context)
    {
        // The inherited attributes are copied before the local ones.
        super.deepCopyAttributes(copy, context);

        copy._idPattern = (String)Engine.instance._idPattern.deepCopy(_idPattern, context);
        copy._namePattern = (String)Engine.instance._namePattern.deepCopy(_namePattern, context);
        copy._flowBusinessId = (String)Engine.instance._flowBusinessId.deepCopy(_flowBusinessId, context);
        copy._category = (String)Engine.instance._category.deepCopy(_category, context);
        // The primitive value and its marker are copied together, so an unset flag stays unset in
        // the copy.
        copy._onlyAutoDstFlagged = _onlyAutoDstFlagged;
        copy._onlyAutoDstFlaggedNull = _onlyAutoDstFlaggedNull;
    }

    // ==============================================================================
    // Delta methods.

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The ordered pair (this, o) is the visit key, so comparing a with b and b with a are
        // recorded separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null counterpart gives a delta holding only a null delta, left false and right
            // true, meaning this side exists and the other does not.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match; the delta stays null when deltaAttributes
                // returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TvQueryParameters)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found delta is stored, so a pair without differences stays visited with no
            // details recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TvQueryParameters that, DeltaContext context)
    {
        // The superclass attribute deltas come first, and the local ones are appended to that
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under TYPE_ID narrows the comparison; without one, all five local
        // attributes are compared with the default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(_namePattern, that._namePattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flowBusinessId.delta(_flowBusinessId, that._flowBusinessId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
            // An unset flag is boxed as null rather than its stored value; for example, an unset
            // left side against a right side set to true is compared as null against true.
            deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, context));
        }
        else
        {
            // Reused for each attribute the policy names; referencePeriod is not handled in this
            // method.
            TypeDeltaAlgorithm algorithm = null;

            // Only the attributes contained in the class policy are compared.
            if (classPolicy.containsAttribute(TvQueryParameters.Attributes.idPattern))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TvQueryParameters.Attributes.idPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(TvQueryParameters.Attributes.namePattern))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TvQueryParameters.Attributes.namePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(_namePattern, that._namePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(TvQueryParameters.Attributes.flowBusinessId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TvQueryParameters.Attributes.flowBusinessId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flowBusinessId.delta(_flowBusinessId, that._flowBusinessId, algorithm, context));
            }
            if (classPolicy.containsAttribute(TvQueryParameters.Attributes.category))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TvQueryParameters.Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(TvQueryParameters.Attributes.onlyAutoDstFlagged))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(TvQueryParameters.Attributes.onlyAutoDstFlagged);
                deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, algorithm, context));
            }
        }

        return deltas;
    }

    // ==============================================================================
    // Inner Classes.

    /**
     * The list of value attribute names used by TvQueryParameters
     */
    public enum Attributes implements Versioned 
    {
        /*
        Enumerates the translated attributes from the hierarchy of QueryParameters. 
         */
        referencePeriod,
        /*
        Enumerates the original attributes.
         */
        idPattern,
        namePattern,
        flowBusinessId,
        category,
        onlyAutoDstFlagged;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Because each attribute answers true for any version, the whole expression is true for
        // any version.
        return Attributes.idPattern.isSupportedBy(version) && Attributes.namePattern.isSupportedBy(version) && Attributes.flowBusinessId.isSupportedBy(version) && Attributes.category.isSupportedBy(version) && Attributes.onlyAutoDstFlagged.isSupportedBy(version) && true;
    }

    /**
     * Holds one attribute engine per local attribute, on top of the inherited engines; the model
     * methods above reach them all through the single shared instance.
     */
    public static class Engine extends QueryParameters.Engine
    {
        public AttributeEngine<Attributes> _idPattern;
        public AttributeEngine<Attributes> _namePattern;
        public AttributeEngine<Attributes> _flowBusinessId;
        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _onlyAutoDstFlagged;

        /**
         * Created once when the class is initialised, and shared by every TvQueryParameters for
         * equality, validation, copy and delta.
         */
        public static final Engine instance = new Engine(TvQueryParameters.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The inherited attribute engines are set up before the local ones.
            super.initialise();

            // One set is shared by all five attribute engines below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each string attribute gets its own default engine and its own empty contextual maps,
            // so no validation context overrides its type or optionality.
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _idPattern = new AttributeEngine<Attributes>(Attributes.idPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _namePattern = new AttributeEngine<Attributes>(Attributes.namePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flowBusinessId = new AttributeEngine<Attributes>(Attributes.flowBusinessId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The flag uses a boolean engine; the other four use string engines.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _onlyAutoDstFlagged = new AttributeEngine<Attributes>(Attributes.onlyAutoDstFlagged, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public TvQueryParameters create()
        {
            // A new instance starts with every string null and the flag unset.
            return new TvQueryParameters();
        }
    }
}
