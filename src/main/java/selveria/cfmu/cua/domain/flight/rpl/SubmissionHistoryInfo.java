/*
 * Holds one submission-history record (status, creation time, operator, two optional counts and a
 * detail text) as a model object of the IEM exchange model. Equality, validation, copying and
 * delta computation are each handed off attribute by attribute to the shared Engine.instance,
 * whose AttributeEngine fields are assigned in Engine.initialise. The two int counts carry a
 * separate null flag because an int cannot be null, and the flag travels with the value through
 * equals, validation, copy and delta. Validation and delta mark objects as visited in their
 * context, so a second visit in the same context returns the stored result instead of recomputing.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every attribute operation goes through Engine.instance, so adding an attribute needs a field
 * here, an Attributes constant, an AttributeEngine built in Engine.initialise, and a line in
 * deepEquals, validateAttributes, deepCopyAttributes and both branches of deltaAttributes.
 */
public class SubmissionHistoryInfo implements ModelClass {

    
    // Instance /////////////////////////////////////////////////////////////////////////////////////////////////////

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, used as the key for the delta policy lookup in deltaAttributes, and
     * compared against the other object's typeId in delta to decide whether attributes can be
     * compared.
     */
    public static final String TYPE_ID = "_flight_rpl_SubmissionHistoryInfo";

    // Field Members

    private SubmissionStatus _status;
    private DateTime _creationTime;
    private String _operator;
    /**
     * Meaningful only while _nbRplsNull is false; setNbRplsNull raises the flag but leaves this
     * value as it was.
     */
    private int _nbRpls;
    /**
     * Starts true, so on a fresh object getNbRpls throws until setNbRpls is called.
     */
    private boolean _nbRplsNull = true;

    
    /**
     * Same pattern as _nbRpls: read only when _nbErrorsNull is false.
     */
    private int _nbErrors;
    /**
     * Starts true, so nbErrors is undefined on a fresh object.
     */
    private boolean _nbErrorsNull = true;
    private String _detail;

    public String typeId()
    {
        return SubmissionHistoryInfo.TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The target class is ignored; the same id is returned for any argument.
     */
    public String typeId(Class<?> target)
    {
        return typeId();
    }

    
    // Accessors

    public void setStatus(SubmissionStatus status)
    {
        _status = status;
    }

    public SubmissionStatus getStatus()
    {
        return _status;
    }

    public void setCreationTime(DateTime creationTime)
    {
        _creationTime = creationTime;
    }

    public DateTime getCreationTime()
    {
        return _creationTime;
    }

    public void setOperator(String operator)
    {
        _operator = operator;
    }

    public String getOperator()
    {
        return _operator;
    }

    public void setNbRpls(int nbRpls)
    {
        _nbRpls = nbRpls;
        // Clearing the flag is what lets getNbRpls return instead of throwing.
        _nbRplsNull = false;
    }

    public int getNbRpls()
    {
        // An undefined count throws rather than returning whatever int is left in _nbRpls, which
        // may be the default 0 or an earlier value.
        if (_nbRplsNull) throw new UndefinedPrimitiveFieldException("nbRpls");
        return _nbRpls;
    }

    public void setNbRplsNull()
    {
        // Only the flag changes; the getter and the delta code check the flag before using
        // _nbRpls, while deepEquals and validation hand both value and flag to the engine.
        _nbRplsNull = true;
    }

    public boolean isNbRplsNull()
    {
        return _nbRplsNull;
    }

    public void setNbErrors(int nbErrors)
    {
        _nbErrors = nbErrors;
        // Marks nbErrors as defined so getNbErrors stops throwing.
        _nbErrorsNull = false;
    }

    public int getNbErrors()
    {
        // Throws while undefined, so callers must check isNbErrorsNull first when the count is
        // optional.
        if (_nbErrorsNull) throw new UndefinedPrimitiveFieldException("nbErrors");
        return _nbErrors;
    }

    public void setNbErrorsNull()
    {
        // Leaves _nbErrors untouched; only the flag makes it undefined.
        _nbErrorsNull = true;
    }

    public boolean isNbErrorsNull()
    {
        return _nbErrorsNull;
    }

    public void setDetail(String detail)
    {
        _detail = detail;
    }

    public String getDetail()
    {
        return _detail;
    }

    
    /**
     * Returns the same value for every instance, so any two objects that equals reports as equal
     * always share a hash code.
     */
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    /**
     * Anything that is not a ComplexModelObject, including null, is unequal; otherwise deepEquals
     * runs with a fresh IEM EqualsContext and also requires a SubmissionHistoryInfo.
     */
    public final boolean equals(Object o)
    {
        boolean equals = false;
        
        if (o instanceof ComplexModelObject)
        {
            equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return equals;
    }
    
    
    // Validation

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Validates against CURRENT_VERSION, built as 24.0.0, in the DEFAULT validation context with
     * the given role.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // A new ValidateContext is built per call, so visited marks from other validations do not
        // carry over.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Reuses the caller's context, so its visited marks and stored errors are shared with
        // anything else validated in it.
        return validate(context, CURRENT_VERSION);
    }

    
    // Operations

    public final ClassTypeDelta delta(ModelObject mo)
    {
        // Uses a fresh IEM DeltaContext, so no visited pairs or class policies from another
        // comparison apply.
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    public SubmissionHistoryInfo copy()
    {
        // Same deep copy as deepCopy, with a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
    // ComplexModelObject

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits: the same object is equal without comparing attributes.
        boolean equals = this == o;
        if (!equals)
        {
            // Any other type yields false; subclasses pass this check.
            if (o instanceof SubmissionHistoryInfo)
            {
                SubmissionHistoryInfo that = (SubmissionHistoryInfo) o;
                // The && chain stops at the first attribute that differs; each int count is passed
                // with its null flag so the engine knows whether each side is defined, not just
                // the raw ints.
                equals =
                    Engine.instance._status.deepEquals(_status, that._status, context) &&
                    Engine.instance._creationTime.deepEquals(_creationTime, that._creationTime, context) &&
                    Engine.instance._operator.deepEquals(_operator, that._operator, context) &&
                    
                    Engine.instance._nbRpls.deepEquals(_nbRpls, _nbRplsNull, that._nbRpls, that._nbRplsNull, context) &&
                    Engine.instance._nbErrors.deepEquals(_nbErrors, _nbErrorsNull, that._nbErrors, that._nbErrorsNull, context) &&
                    Engine.instance._detail.deepEquals(_detail, that._detail, context);
            }
        }
        return equals;
    }

    
    // ModelClass

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Marking visited lets validation of a shared or cyclic object graph reach this object
        // more than once in one context and return the same stored result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a path back to this object during attribute
            // validation takes the branch above before the details have been stored.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, meaning no error was found.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class returns true for any version, so error stays null here
        // unless a subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered for every version, whether or not the class check above
        // set an error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class has no element-level or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and is replaced by whatever AttributeEngine.add returns for each attribute,
        // so the result can be null and is passed on as is.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._operator.validate(_operator, context, version));
        // The null flag goes with the int so an undefined count is validated as absent instead of
        // as its leftover value.
        errors = AttributeEngine.add(errors, Engine.instance._nbRpls.validate(_nbRpls, _nbRplsNull, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._nbErrors.validate(_nbErrors, _nbErrorsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._detail.validate(_detail, context, version));
        return errors;
    }

    public SubmissionHistoryInfo deepCopy(CopyContext context)
    {
        // Builds the copy with the constructor, not through Engine.create, then fills it field by
        // field.
        SubmissionHistoryInfo copy = new SubmissionHistoryInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SubmissionHistoryInfo copy, CopyContext context)
    {
        // Object-valued attributes are copied through their engines with the shared CopyContext.
        copy._status = (SubmissionStatus) Engine.instance._status.deepCopy(_status, context);
        copy._creationTime = (DateTime) Engine.instance._creationTime.deepCopy(_creationTime, context);
        copy._operator = (String) Engine.instance._operator.deepCopy(_operator, context);
        
        // Primitive counts are copied by value together with their flags, so an undefined count
        // stays undefined in the copy.
        copy._nbRpls = _nbRpls;
        copy._nbRplsNull = _nbRplsNull;
        
        copy._nbErrors = _nbErrors;
        copy._nbErrorsNull = _nbErrorsNull;
        copy._detail = (String) Engine.instance._detail.deepCopy(_detail, context);
    }

    public ClassTypeDelta delta(ModelObject mo, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Keyed on the pair (this, mo), so comparing the same two objects again in one context
        // reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null target gives a delta that records only nullness: left FALSE for this side,
            // right TRUE for the missing side.
            if (mo == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(mo.typeId()))
            {
                // Different type ids give a delta that carries only the two ids; no attribute
                // comparison is attempted.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast follows the typeId match above; a null list means no attribute differs,
                // so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionHistoryInfo) mo, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visited details; for an equal pair nothing is
            // stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SubmissionHistoryInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A null policy means every attribute is compared with its default algorithm; otherwise
        // only the attributes the policy lists are compared, each with the algorithm the policy
        // gives.
        final ClassDeltaPolicy classPolicy = context.getPolicy(SubmissionHistoryInfo.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTime, that._creationTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._operator.delta(_operator, that._operator, context));
            
            // An undefined count is boxed to null by the ternary; for example, nbRpls of 3 here
            // and undefined on the other side is compared as delta(3, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._nbRpls.delta(_nbRplsNull ? null : _nbRpls, that._nbRplsNull ? null : that._nbRpls, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nbErrors.delta(_nbErrorsNull ? null : _nbErrors, that._nbErrorsNull ? null : that._nbErrors, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, context));
        }
        else
        {
            // Attributes the policy does not list are skipped entirely and can never appear in the
            // result.
            if (classPolicy.containsAttribute(Attributes.status))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.creationTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._creationTime.delta(_creationTime, that._creationTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.operator))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operator);
                deltas = AttributeEngine.add(deltas, Engine.instance._operator.delta(_operator, that._operator, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.nbRpls))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbRpls);
                // Same null mapping as the default branch, with the policy's algorithm for nbRpls.
                deltas = AttributeEngine.add(deltas, Engine.instance._nbRpls.delta(_nbRplsNull ? null : _nbRpls, that._nbRplsNull ? null : that._nbRpls, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.nbErrors))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nbErrors);
                // Same null mapping for nbErrors, with the policy's algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._nbErrors.delta(_nbErrorsNull ? null : _nbErrors, that._nbErrorsNull ? null : that._nbErrors, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.detail))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.detail);
                deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, algorithm, context));
            }
        }

        return deltas;
    }

    
    // Support

    public static enum Attributes implements Versioned
    {
        /**
         * The constants name the attributes for the AttributeEngine instances and the
         * ClassDeltaPolicy lookups.
         */
        status,
        creationTime,
        operator,
        nbRpls,
        nbErrors,
        detail,
        ;

        /**
         * Each attribute is reported as supported in any version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The class is reported as supported in any version, which keeps the check in validateClass
     * from setting an error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * The single engine shared by all instances, registered for this class as neither abstract
         * nor final.
         */
        public static final Engine instance = new Engine(SubmissionHistoryInfo.class, false, false);

        // Attributes

        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _creationTime;
        public AttributeEngine<Attributes> _operator;

        public AttributeEngine<Attributes> _nbRpls;
        public AttributeEngine<Attributes> _nbErrors;
        public AttributeEngine<Attributes> _detail;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw cast passes a Class<?> to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();

            // Attribute 'status'
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // status values are handled by an enum engine backed by SubmissionStatus's own engine.
            final TypeEngine statusDefaultEngine = new EnumTypeEngine(SubmissionStatus.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> statusContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> statusContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The same affectingContexts set instance is passed to all six attribute engines, and
            // each attribute's contextual engine and optionality maps are created empty and not
            // filled here.
            _status = new AttributeEngine<Attributes>(Attributes.status, true, statusDefaultEngine, statusContextualEngines, statusContextualOptionality, affectingContexts);

            // Attribute 'creationTime'
            final TypeEngine creationTimeDefaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> creationTimeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> creationTimeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // creationTime is a nested class value handled through DateTime's engine.
            _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, true, creationTimeDefaultEngine, creationTimeContextualEngines, creationTimeContextualOptionality, affectingContexts);

            // Attribute 'operator'
            final TypeEngine operatorDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> operatorContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> operatorContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // operator is handled by a string engine for the IEM model.
            _operator = new AttributeEngine<Attributes>(Attributes.operator, true, operatorDefaultEngine, operatorContextualEngines, operatorContextualOptionality, affectingContexts);

            // Attribute 'nbRpls'
            final TypeEngine nbRplsDefaultEngine = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> nbRplsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> nbRplsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // nbRpls uses an IntTypeEngine; the instance methods pass its null flag separately.
            _nbRpls = new AttributeEngine<Attributes>(Attributes.nbRpls, true, nbRplsDefaultEngine, nbRplsContextualEngines, nbRplsContextualOptionality, affectingContexts);

            // Attribute 'nbErrors'
            final TypeEngine nbErrorsDefaultEngine = new IntTypeEngine(null, null, false, false);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> nbErrorsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> nbErrorsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // nbErrors is set up exactly like nbRpls.
            _nbErrors = new AttributeEngine<Attributes>(Attributes.nbErrors, true, nbErrorsDefaultEngine, nbErrorsContextualEngines, nbErrorsContextualOptionality, affectingContexts);

            // Attribute 'detail'
            final TypeEngine detailDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> detailContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> detailContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // detail gets its own string engine, set up like operator's.
            _detail = new AttributeEngine<Attributes>(Attributes.detail, true, detailDefaultEngine, detailContextualEngines, detailContextualOptionality, affectingContexts);
        }

        // Factory Method

        public SubmissionHistoryInfo create()
        {
            // Plain constructor, so both counts start undefined and every object field starts
            // null.
            return new SubmissionHistoryInfo();
        }
    }
}
