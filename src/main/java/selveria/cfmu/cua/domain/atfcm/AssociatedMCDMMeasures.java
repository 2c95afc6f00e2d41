package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AssociatedMCDMMeasures implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_AssociatedMCDMMeasures";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The delta identity is the object itself, not a value derived from its fields.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private MeasureTypeAndId _firstAssociatedMCDMMeasure;
    private int _nrAssociatedMCDMRegulations;
    /**
     * Each primitive count has a companion flag because an int cannot hold null. All three flags
     * start true, so a new object has every count undefined until its setter runs.
     */
    private boolean _nrAssociatedMCDMRegulationsNull = true;
    private int _nrAssociatedMCDMReroutings;
    private boolean _nrAssociatedMCDMReroutingsNull = true;
    private int _nrAssociatedMCDMOnlyMeasures;
    private boolean _nrAssociatedMCDMOnlyMeasuresNull = true;
    private MCDMState _worstMCDMState;

    public AssociatedMCDMMeasures()
    {
        // This constructor is purposefully empty.
    }

    /**
     * @param value the new value of firstAssociatedMCDMMeasure
     */
    public void setFirstAssociatedMCDMMeasure(MeasureTypeAndId value)
    {
        _firstAssociatedMCDMMeasure = value;
    }

    /**
     * @return the value of the firstAssociatedMCDMMeasure attribute
     */
    public MeasureTypeAndId getFirstAssociatedMCDMMeasure()
    {
        return _firstAssociatedMCDMMeasure;
    }

    /**
     * @param value the new value of nrAssociatedMCDMRegulations
     */
    public void setNrAssociatedMCDMRegulations(int value)
    {
        _nrAssociatedMCDMRegulations = value;
        // Setting any value, including 0 or a negative number, marks the count as defined.
        _nrAssociatedMCDMRegulationsNull = false;
    }

    /**
     * @return the value of the nrAssociatedMCDMRegulations attribute
     */
    public int getNrAssociatedMCDMRegulations()
    {
        if (_nrAssociatedMCDMRegulationsNull)
        {
            // Reading an undefined count throws rather than returning the stale or default int, so
            // callers must check isNr...Null first.
            throw new UndefinedPrimitiveFieldException("nrAssociatedMCDMRegulations");
        }

        return _nrAssociatedMCDMRegulations;
    }

    /**
     * Set the nrAssociatedMCDMRegulations attribute to null.
     */
    public void setNrAssociatedMCDMRegulationsNull()
    {
        // Only the flag changes; the old int stays in the field but is hidden by the getter,
        // copied by deepCopyAttributes, and replaced by null in deltas.
        _nrAssociatedMCDMRegulationsNull = true;
    }

    /**
     * @return true if the nrAssociatedMCDMRegulations attribute is null, false otherwise
     */
    public boolean isNrAssociatedMCDMRegulationsNull()
    {
        return _nrAssociatedMCDMRegulationsNull;
    }

    /**
     * @param value the new value of nrAssociatedMCDMReroutings
     */
    public void setNrAssociatedMCDMReroutings(int value)
    {
        _nrAssociatedMCDMReroutings = value;
        _nrAssociatedMCDMReroutingsNull = false;
    }

    /**
     * @return the value of the nrAssociatedMCDMReroutings attribute
     */
    public int getNrAssociatedMCDMReroutings()
    {
        if (_nrAssociatedMCDMReroutingsNull)
        {
            throw new UndefinedPrimitiveFieldException("nrAssociatedMCDMReroutings");
        }

        return _nrAssociatedMCDMReroutings;
    }

    /**
     * Set the nrAssociatedMCDMReroutings attribute to null.
     */
    public void setNrAssociatedMCDMReroutingsNull()
    {
        _nrAssociatedMCDMReroutingsNull = true;
    }

    /**
     * @return true if the nrAssociatedMCDMReroutings attribute is null, false otherwise
     */
    public boolean isNrAssociatedMCDMReroutingsNull()
    {
        return _nrAssociatedMCDMReroutingsNull;
    }

    /**
     * @param value the new value of nrAssociatedMCDMOnlyMeasures
     */
    public void setNrAssociatedMCDMOnlyMeasures(int value)
    {
        _nrAssociatedMCDMOnlyMeasures = value;
        _nrAssociatedMCDMOnlyMeasuresNull = false;
    }

    /**
     * @return the value of the nrAssociatedMCDMOnlyMeasures attribute
     */
    public int getNrAssociatedMCDMOnlyMeasures()
    {
        if (_nrAssociatedMCDMOnlyMeasuresNull)
        {
            throw new UndefinedPrimitiveFieldException("nrAssociatedMCDMOnlyMeasures");
        }

        return _nrAssociatedMCDMOnlyMeasures;
    }

    /**
     * Set the nrAssociatedMCDMOnlyMeasures attribute to null.
     */
    public void setNrAssociatedMCDMOnlyMeasuresNull()
    {
        _nrAssociatedMCDMOnlyMeasuresNull = true;
    }

    /**
     * @return true if the nrAssociatedMCDMOnlyMeasures attribute is null, false otherwise
     */
    public boolean isNrAssociatedMCDMOnlyMeasuresNull()
    {
        return _nrAssociatedMCDMOnlyMeasuresNull;
    }

    /**
     * @param value the new value of worstMCDMState
     */
    public void setWorstMCDMState(MCDMState value)
    {
        _worstMCDMState = value;
    }

    /**
     * @return the value of the worstMCDMState attribute
     */
    public MCDMState getWorstMCDMState()
    {
        return _worstMCDMState;
    }


    /**
     * Every instance hashes to 0, so two objects that deepEquals treats as equal always share a
     * hash code, even after their fields change. The cost is that all instances collide in
     * hash-based collections.
     */
    @Override
    public int hashCode()
    {
        int code = 0;


        return code;
    }

    /**
     * By default, do a deepEquals using the notion of "ExchangeModel.IEM" equality
     * for details.
     *
     * @see AssociatedMCDMMeasures#deepEquals(ComplexModelObject,EqualsContext)
     */
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, using IEM equality; null and any other
        // type give false.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * This is the version that the overloads without a version argument validate against.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Pass the validation to the next step.
     *
     * @param role see below
     * @return see below
     *
     * @see AssociatedMCDMMeasures#validate(java.lang.String,NMVersion)
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Delegates with CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validating this class with the supplied "role", a ClassTypeValidationError having the error details or null to indicate there
     * are no errors if there are any errors each attribute element is checked and each attribute value is checked
     * according to the role parameter.
     *
     * @param role the role to validate against
     * @param version the version that we want to validate towards
     * @return null if there are no errors otherwise one of the concrete implementations of ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * This performs the validation using the current Exchange Model Version.
     *
     * @param context a context holding known validation info
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * By default, do a delta using the notion of "ExchangeModel.IEM" equality
     * for details.
     *
     * @see AssociatedMCDMMeasures#delta(ModelObject,DeltaContext)
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Delegates with a fresh IEM DeltaContext, so visits from earlier delta calls are not
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * By default, do a deepCopy using the notion of "ExchangeModel.IEM".
     *
     * @return a deep copy of this object
     */
    @Override
    public AssociatedMCDMMeasures copy()
    {
        // Each call uses a new CopyContext, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the comparison. Otherwise only another AssociatedMCDMMeasures
        // can be equal, and any other ComplexModelObject type yields false.
        boolean equals = this == o;

        if (!equals && o instanceof AssociatedMCDMMeasures)
        {
            // Equals on the class
            AssociatedMCDMMeasures that = (AssociatedMCDMMeasures) o;
            // The && chain stops at the first attribute that differs. The counts pass their null
            // flags so the engine can tell undefined from a stored value.
            equals = Engine.instance._firstAssociatedMCDMMeasure.deepEquals(this._firstAssociatedMCDMMeasure, that._firstAssociatedMCDMMeasure, context) &&
                Engine.instance._nrAssociatedMCDMRegulations.deepEquals(this._nrAssociatedMCDMRegulations, this._nrAssociatedMCDMRegulationsNull, that._nrAssociatedMCDMRegulations, that._nrAssociatedMCDMRegulationsNull, context) &&
                Engine.instance._nrAssociatedMCDMReroutings.deepEquals(this._nrAssociatedMCDMReroutings, this._nrAssociatedMCDMReroutingsNull, that._nrAssociatedMCDMReroutings, that._nrAssociatedMCDMReroutingsNull, context) &&
                Engine.instance._nrAssociatedMCDMOnlyMeasures.deepEquals(this._nrAssociatedMCDMOnlyMeasures, this._nrAssociatedMCDMOnlyMeasuresNull, that._nrAssociatedMCDMOnlyMeasures, that._nrAssociatedMCDMOnlyMeasuresNull, context) &&
                Engine.instance._worstMCDMState.deepEquals(this._worstMCDMState, that._worstMCDMState, context);
        }

        return equals;
    }


    /**
     * If the context has been visited then return the previous result.
     *
     * If the class is not in version then add an unsupported version default error.
     * Validate the attributes, append all concrete errors, record the result
     * for this object in the context, then return it.
     *
     * @param context
     * @param version
     * @return the validation error, or null if there is none
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // If visited already
        if (context.wasVisited(this))
        {
            // Get the details recorded for this class
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Flag that this object has been visited
            context.setVisited(this);

            // Details are recorded only after validateClass returns, including a null meaning no
            // errors.
            error = validateClass(context,version);

            // Record the details of the visit
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An error object is created here only when the version check fails. Otherwise error stays
        // null, and only attribute errors are merged by ClassTypeEngine.add.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        // Both stay null because this class contributes no element-level or named validation
        // errors of its own.
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Loop through all of the attributes and call their validate operation.
        List<AttributeValidationError> errors = null;

        // Each add call returns the list to use next, so its result must be reassigned. The list
        // starts null and is passed from one call to the next.
        errors = AttributeEngine.add(errors, Engine.instance._firstAssociatedMCDMMeasure.validate(_firstAssociatedMCDMMeasure, context, version));
        // The null flag goes with the count so the engine validates presence, not just the int.
        errors = AttributeEngine.add(errors, Engine.instance._nrAssociatedMCDMRegulations.validate(_nrAssociatedMCDMRegulations, this._nrAssociatedMCDMRegulationsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nrAssociatedMCDMReroutings.validate(_nrAssociatedMCDMReroutings, this._nrAssociatedMCDMReroutingsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nrAssociatedMCDMOnlyMeasures.validate(_nrAssociatedMCDMOnlyMeasures, this._nrAssociatedMCDMOnlyMeasuresNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._worstMCDMState.validate(_worstMCDMState, context, version));

        return errors;
    }

    /**
     * deepCopy
     *
     * @param context
     * @return a deep copy of this object
     */
    @Override
    public AssociatedMCDMMeasures deepCopy(CopyContext context)
    {
        // The copy starts with all counts undefined; deepCopyAttributes then overwrites every
        // field and flag.
        AssociatedMCDMMeasures copy = new AssociatedMCDMMeasures();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AssociatedMCDMMeasures copy,CopyContext context)
    {
        // Object-valued attributes go through their engines with the shared context, unlike the
        // primitive counts.
        copy._firstAssociatedMCDMMeasure = (MeasureTypeAndId)Engine.instance._firstAssociatedMCDMMeasure.deepCopy(_firstAssociatedMCDMMeasure, context);
        // Value and flag are copied together so the copy keeps the same defined or undefined
        // state. An int needs no engine copy.
        copy._nrAssociatedMCDMRegulations = _nrAssociatedMCDMRegulations;        copy._nrAssociatedMCDMRegulationsNull = _nrAssociatedMCDMRegulationsNull;
        copy._nrAssociatedMCDMReroutings = _nrAssociatedMCDMReroutings;        copy._nrAssociatedMCDMReroutingsNull = _nrAssociatedMCDMReroutingsNull;
        copy._nrAssociatedMCDMOnlyMeasures = _nrAssociatedMCDMOnlyMeasures;        copy._nrAssociatedMCDMOnlyMeasuresNull = _nrAssociatedMCDMOnlyMeasuresNull;
        copy._worstMCDMState = (MCDMState)Engine.instance._worstMCDMState.deepCopy(_worstMCDMState, context);
    }

    /**
     * If the pair has been visited, then return the delta from the previous visit.
     *
     * If the pair is not visited, and another is supplied, then construct the delta of this class and the other.
     * If the pair is not visited, and no other is supplied, then construct a null delta of this class.
     * If the pair is not visited, and the types do not match, then construct a classType delta.
     *
     * @param o
     * @param context
     * @return the delta, or null if there is no difference
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visit key is the pair (this, o), so comparing this object against two different
        // others is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // If visited already
        if (context.wasVisited(identityPair))
        {
            // Get the details recorded for this class
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Flag that this object has been visited
            context.setVisited(identityPair);

            // A null other produces a delta that carries only the null flag: left FALSE (this
            // exists) and right TRUE (the other is null). No attributes are compared.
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
                // Null and type id are fine so get into calculating the deltas
                // on the attributes.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AssociatedMCDMMeasures)o,context);

                if (attributeDeltaList != null)
                {
                    // Attributes are not null hence build the delta entity
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored only when a difference was found. A pair with no difference is
            // still marked visited, so a repeat visit reads back the stored details instead of
            // recomputing.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AssociatedMCDMMeasures that,DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A null result means no policy is registered for TYPE_ID, and every attribute is then
        // compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(AssociatedMCDMMeasures.TYPE_ID);
        // if class is null then no explicit policy was supplied i.e. right through.
        if (classPolicy == null)
        {
            // No explicit delta given to the class so get each attribute to calculate their default deltas
            deltas = AttributeEngine.add(deltas, Engine.instance._firstAssociatedMCDMMeasure.delta(this._firstAssociatedMCDMMeasure, that._firstAssociatedMCDMMeasure, context));
            // A null flag is passed as a null Integer rather than the stale int. This way an
            // undefined count and a count of 0 reach the engine as different values.
            deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMRegulations.delta(this._nrAssociatedMCDMRegulationsNull ? null : this._nrAssociatedMCDMRegulations, that._nrAssociatedMCDMRegulationsNull ? null : that._nrAssociatedMCDMRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMReroutings.delta(this._nrAssociatedMCDMReroutingsNull ? null : this._nrAssociatedMCDMReroutings, that._nrAssociatedMCDMReroutingsNull ? null : that._nrAssociatedMCDMReroutings, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMOnlyMeasures.delta(this._nrAssociatedMCDMOnlyMeasuresNull ? null : this._nrAssociatedMCDMOnlyMeasures, that._nrAssociatedMCDMOnlyMeasuresNull ? null : that._nrAssociatedMCDMOnlyMeasures, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._worstMCDMState.delta(this._worstMCDMState, that._worstMCDMState, context));
        }
        else
        {
            // Policy on this class so can pass the responsibility down to the attributes as appropriate.
            if (classPolicy.containsAttribute(Attributes.firstAssociatedMCDMMeasure))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstAssociatedMCDMMeasure);
                deltas = AttributeEngine.add(deltas, Engine.instance._firstAssociatedMCDMMeasure.delta(this._firstAssociatedMCDMMeasure, that._firstAssociatedMCDMMeasure, algorithm, context));
            }
            // With a class policy, only attributes the policy names are compared. A difference in
            // any other attribute yields no delta at all.
            if (classPolicy.containsAttribute(Attributes.nrAssociatedMCDMRegulations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrAssociatedMCDMRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMRegulations.delta(this._nrAssociatedMCDMRegulationsNull ? null : this._nrAssociatedMCDMRegulations, that._nrAssociatedMCDMRegulationsNull ? null : that._nrAssociatedMCDMRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nrAssociatedMCDMReroutings))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrAssociatedMCDMReroutings);
                deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMReroutings.delta(this._nrAssociatedMCDMReroutingsNull ? null : this._nrAssociatedMCDMReroutings, that._nrAssociatedMCDMReroutingsNull ? null : that._nrAssociatedMCDMReroutings, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nrAssociatedMCDMOnlyMeasures))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nrAssociatedMCDMOnlyMeasures);
                deltas = AttributeEngine.add(deltas, Engine.instance._nrAssociatedMCDMOnlyMeasures.delta(this._nrAssociatedMCDMOnlyMeasuresNull ? null : this._nrAssociatedMCDMOnlyMeasures, that._nrAssociatedMCDMOnlyMeasuresNull ? null : that._nrAssociatedMCDMOnlyMeasures, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.worstMCDMState))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.worstMCDMState);
                deltas = AttributeEngine.add(deltas, Engine.instance._worstMCDMState.delta(this._worstMCDMState, that._worstMCDMState, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants are the keys a ClassDeltaPolicy uses to pick attributes, and they label each
     * AttributeEngine. Renaming one changes which policy entry matches.
     */
    public static enum Attributes implements Versioned
    {
          firstAssociatedMCDMMeasure
        , nrAssociatedMCDMRegulations
        , nrAssociatedMCDMReroutings
        , nrAssociatedMCDMOnlyMeasures
        , worstMCDMState
        ;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    /**
     * The class is supported in every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * A single shared engine is built when the class loads, and all instance methods reach
         * attribute engines through it.
         */
        public static final Engine instance = new Engine(AssociatedMCDMMeasures.class, false, false);

        /**
         * These fields are assigned in initialise, not in the constructor, so they stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _firstAssociatedMCDMMeasure;
        public AttributeEngine<Attributes> _nrAssociatedMCDMRegulations;
        public AttributeEngine<Attributes> _nrAssociatedMCDMReroutings;
        public AttributeEngine<Attributes> _nrAssociatedMCDMOnlyMeasures;
        public AttributeEngine<Attributes> _worstMCDMState;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass setup runs before the attribute engines are built.
            super.initialise();

            // One set is shared by all five attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // firstAssociatedMCDMMeasure is checked as a union through MeasureTypeAndId's engine.
            TypeEngine defaultEngine0 = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
            // Both contextual maps start empty here, and nothing is added to them in this method.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _firstAssociatedMCDMMeasure = new AttributeEngine<Attributes>(Attributes.firstAssociatedMCDMMeasure,false,defaultEngine0,contextualEngines0,contextualOptionality0,affectingContexts);

            // All three counts share the NrOfInstancesEngine typedef, so they follow the same
            // value rules.
            TypeEngine defaultEngine1 = new TypedefTypeEngine(NrOfInstancesEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _nrAssociatedMCDMRegulations = new AttributeEngine<Attributes>(Attributes.nrAssociatedMCDMRegulations,false,defaultEngine1,contextualEngines1,contextualOptionality1,affectingContexts);

            TypeEngine defaultEngine2 = new TypedefTypeEngine(NrOfInstancesEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _nrAssociatedMCDMReroutings = new AttributeEngine<Attributes>(Attributes.nrAssociatedMCDMReroutings,false,defaultEngine2,contextualEngines2,contextualOptionality2,affectingContexts);

            TypeEngine defaultEngine3 = new TypedefTypeEngine(NrOfInstancesEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _nrAssociatedMCDMOnlyMeasures = new AttributeEngine<Attributes>(Attributes.nrAssociatedMCDMOnlyMeasures,false,defaultEngine3,contextualEngines3,contextualOptionality3,affectingContexts);

            // worstMCDMState is checked through the MCDMState enum engine.
            TypeEngine defaultEngine4 = new EnumTypeEngine(MCDMState.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _worstMCDMState = new AttributeEngine<Attributes>(Attributes.worstMCDMState,false,defaultEngine4,contextualEngines4,contextualOptionality4,affectingContexts);
        }

        @Override
        public AssociatedMCDMMeasures create()
        {
            // This builds an instance with every count undefined and both object attributes null.
            return new AssociatedMCDMMeasures();
        }

    }

}
