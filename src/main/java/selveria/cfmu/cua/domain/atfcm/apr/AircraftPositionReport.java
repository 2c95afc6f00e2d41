/*
 * Holds an aircraft position report: four string identifiers, an optional short aircraft count
 * kept with a separate absence flag, and two nested complex values, on top of whatever CasCommand
 * holds. Copying, deep equality, validation and delta computation each walk these seven attributes
 * in the same fixed order. Each step hands the per-attribute work to the AttributeEngine fields of
 * the shared Engine.instance, which Engine.initialise builds. Validation and delta record each
 * visited object or object pair in their context, so a repeated visit reads back what was stored
 * rather than recursing again. The Attributes enum names the attributes so that a delta policy
 * keyed by TYPE_ID can limit which ones are compared.
 */
package selveria.cfmu.cua.domain.atfcm.apr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.atfcm.AircraftAddressEngine;
import selveria.cfmu.cua.domain.atfcm.AircraftTypeIcaoIdEngine;
import selveria.cfmu.cua.domain.atfcm.CasCommand;
import selveria.cfmu.cua.domain.atfcm.RegistrationMarkEngine;
import selveria.cfmu.cua.domain.atfcm.fsa.EstimatedPosition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each attribute-level step (hashCode, deepEquals, validateClass, deepCopyAttributes,
 * deltaAttributes) calls the superclass version first, so inherited state is handled before the
 * seven attributes declared here.
 */
public class AircraftPositionReport extends CasCommand
{
	private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(), used as the key for ClassTypeEngine.add during validation, and used to
     * look up this class's delta policy in the DeltaContext.
     */
    public static final String TYPE_ID = "_atfcm_apr_AircraftPositionReport";

    // Primitive attribute
    private String _ifplid;

    // Primitive attribute
    private String _aircraftType;

    // Primitive attribute
    private String _aircraftRegistrationMark;

    // Primitive attribute
    private String _aircraftAddress;

    // Primitive attribute
    private short _numberOfAircraft;
    /**
     * A short cannot be null, so this flag stands for absence; it starts true, so a freshly built
     * report has no count until setNumberOfAircraft is called.
     */
    private boolean _numberOfAircraftNull = true;

    // Complex attribute
    private TimeHHMM _landingTime;

    // Complex attribute
    private EstimatedPosition _estimatedPosition;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The delta identity is the object reference itself, not any attribute value.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers this class's id both when asked by this class and when asked by its direct
        // superclass; any other invoker is passed on to the superclass.
        if(invokerClass == AircraftPositionReport.class
            || invokerClass == AircraftPositionReport.class.getSuperclass())
        {
            return AircraftPositionReport.TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public void setIfplid(String ifplid)
    {
        _ifplid = ifplid;
    }

    public String getIfplid()
    {
        return _ifplid;
    }

    public void setAircraftType(String aircraftType)
    {
        _aircraftType = aircraftType;
    }

    public String getAircraftType()
    {
        return _aircraftType;
    }

    public void setAircraftRegistrationMark(String aircraftRegistrationMark)
    {
        _aircraftRegistrationMark = aircraftRegistrationMark;
    }

    public String getAircraftRegistrationMark()
    {
        return _aircraftRegistrationMark;
    }

    public void setAircraftAddress(String aircraftAddress)
    {
        _aircraftAddress = aircraftAddress;
    }

    public String getAircraftAddress()
    {
        return _aircraftAddress;
    }

    public void setNumberOfAircraft(short numberOfAircraft)
    {
        _numberOfAircraft = numberOfAircraft;
        // Setting a value always marks it present, so setNumberOfAircraft((short)0) gives a
        // present count of 0, which is distinct from an unset count.
        _numberOfAircraftNull = false;
    }

    public short
        getNumberOfAircraft()
    {
        // Throws rather than return the stored short, because after setNumberOfAircraftNull the
        // old value is still in the field and would otherwise leak out.
        if(_numberOfAircraftNull)
        {
            throw new UndefinedPrimitiveFieldException("numberOfAircraft");
        }
        return _numberOfAircraft;
    }

    public void setNumberOfAircraftNull()
    {
        // Only the flag changes: the previous short stays in _numberOfAircraft but the getter
        // hides it, and the delta methods treat it as null.
        _numberOfAircraftNull = true;
    }

    public boolean isNumberOfAircraftNull()
    {
        return _numberOfAircraftNull;
    }

    public void setLandingTime(TimeHHMM landingTime)
    {
        _landingTime = landingTime;
    }

    public TimeHHMM getLandingTime()
    {
        return _landingTime;
    }

    public void setEstimatedPosition(EstimatedPosition estimatedPosition)
    {
        _estimatedPosition = estimatedPosition;
    }

    public EstimatedPosition getEstimatedPosition()
    {
        return _estimatedPosition;
    }

    public int hashCode()
    {
        // Only the superclass hash is used, so two reports that differ only in the attributes
        // declared here get the same hash code.
        int code = super.hashCode();

        return code;

    }

    public AircraftPositionReport copy()
    {
        // Starts a fresh CopyContext for the IEM exchange model; the cast holds because deepCopy
        // always builds an AircraftPositionReport.
        return (AircraftPositionReport)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ctx)
    {
        final boolean deepEquals;

        // The same reference fails this test on purpose and falls to the else branch, which yields
        // true; for a different object, the superclass must agree and o must be of this class. For
        // example, an object of another CasCommand subtype ends up in the else branch and gives
        // false.
        if(this != o && super.deepEquals(o, ctx)
            && o instanceof AircraftPositionReport)
        {
            AircraftPositionReport that = (AircraftPositionReport)o;

            // The && chain short-circuits, so comparison stops at the first unequal attribute; the
            // count is compared as value and flag together so the engine can tell an unset count
            // from a set one.
            deepEquals =
                    (Engine.instance._ifplid.deepEquals(_ifplid, that._ifplid,ctx))
                && (Engine.instance._aircraftType.deepEquals(_aircraftType, that._aircraftType,ctx))
                && (Engine.instance._aircraftRegistrationMark.deepEquals(_aircraftRegistrationMark, that._aircraftRegistrationMark,ctx))
                && (Engine.instance._aircraftAddress.deepEquals(_aircraftAddress, that._aircraftAddress,ctx))
                && (Engine.instance._numberOfAircraft.deepEquals(_numberOfAircraft, _numberOfAircraftNull,
                                         that._numberOfAircraft, that._numberOfAircraftNull
											,ctx))
                && (Engine.instance._landingTime.deepEquals(_landingTime, that._landingTime,ctx))
                && (Engine.instance._estimatedPosition.deepEquals(_estimatedPosition, that._estimatedPosition,ctx));
        }
        else
        {
            deepEquals = this == o;
        }

        return deepEquals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        final ClassTypeValidationError validationError;

        // The object is marked visited before validateClass runs, so if nested validation reaches
        // this object again, it reads back the stored details instead of recursing without end.
        if(context.wasVisited(this))
        {
            validationError =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            validationError = validateClass(context, version);

            // The result is stored only after validateClass finishes, so any revisit during that
            // call sees whatever the context held before this point.
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Superclass errors are merged with this class's attribute errors; this class has no
        // element-level or keyed errors, so those two arguments are passed as null.
        ClassTypeValidationError superError = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superError, attributeValidationErrorList,
                                          emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion version)
    {
        // The list starts null and each AttributeEngine.add call returns the list that replaces
        // it, so errors build up in attribute declaration order.
        List<AttributeValidationError> avel = null;

        avel  = AttributeEngine.add(avel,Engine.instance._ifplid.validate(_ifplid,context, version));
        avel  = AttributeEngine.add(avel,Engine.instance._aircraftType.validate(_aircraftType,context, version));
        avel  = AttributeEngine.add(avel,Engine.instance._aircraftRegistrationMark.validate(_aircraftRegistrationMark,
            context, version));
        avel  = AttributeEngine.add(avel,Engine.instance._aircraftAddress.validate(_aircraftAddress,context, version));
        // The count is validated with its absence flag, so the engine can judge presence
        // separately from the short value.
        avel  = AttributeEngine.add(avel,Engine.instance._numberOfAircraft.validate(_numberOfAircraft, _numberOfAircraftNull,
                                                    context, version));
        avel  = AttributeEngine.add(avel,Engine.instance._landingTime.validate(_landingTime,context, version));
        avel  = AttributeEngine.add(avel,Engine.instance._estimatedPosition.validate(_estimatedPosition,context, version));


        return avel;
    }

    public AircraftPositionReport deepCopy(CopyContext ctx)
    {
        // Builds an empty instance and fills it through the protected deepCopyAttributes, which is
        // the step a subclass would extend.
        AircraftPositionReport copy = new AircraftPositionReport();

        deepCopyAttributes(copy, ctx);

        return copy;
    }

    protected void deepCopyAttributes(AircraftPositionReport copy, CopyContext ctx)
    {
        // Inherited attributes are copied first, before this class's own.
        super.deepCopyAttributes(copy, ctx);
             copy._ifplid =  (String)Engine.instance._ifplid.deepCopy(_ifplid,ctx);
             copy._aircraftType =  (String)Engine.instance._aircraftType.deepCopy(_aircraftType,ctx);
             copy._aircraftRegistrationMark =  (String)Engine.instance._aircraftRegistrationMark.deepCopy(_aircraftRegistrationMark,ctx);
             copy._aircraftAddress =  (String)Engine.instance._aircraftAddress.deepCopy(_aircraftAddress,ctx);
             // The primitive count and its flag are copied directly, without an engine, and must
             // be copied together: copying only the value would leave the copy's flag at its
             // default true, which hides the count.
             copy._numberOfAircraft = _numberOfAircraft;
             copy._numberOfAircraftNull =  _numberOfAircraftNull;
             // Nested objects are copied through their engines with the same ctx, so the copy gets
             // its own nested objects rather than shared ones.
             copy._landingTime =  (TimeHHMM)Engine.instance._landingTime.deepCopy(_landingTime,ctx);
             copy._estimatedPosition =  (EstimatedPosition)Engine.instance._estimatedPosition.deepCopy(_estimatedPosition,ctx);
    }

///////////////////////////////////////////////////////////////////////////

    public ClassTypeDelta delta(ModelObject o, DeltaContext ctx)
    {
        ClassTypeDelta cDelta = null;
        // Visits are tracked per ordered pair of objects, so comparing this with o is recorded
        // apart from comparing o with this.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);

        if (ctx.wasVisited(pair))
        {
            cDelta = (ClassTypeDelta)ctx.getVisitedDetails(pair);
        }
        else
        {
            ctx.setVisited(pair);

            // A null right-hand side gives only a null delta: left FALSE and right TRUE mean this
            // side is present and the other side is null.
            if(o == null)
            {
                cDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                cDelta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                cDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                cDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean that o is an AircraftPositionReport, so the
                // cast relies on typeId staying unique to this class.
                AircraftPositionReport that = (AircraftPositionReport)o;

                List<AttributeDelta> aDelta =
                    this.deltaAttributes(that, ctx);

                // A null list means no attribute differed, so cDelta stays null and the method
                // returns null for "no change".
                if(aDelta != null)
                {
                    cDelta = new ClassTypeDelta();
                    cDelta.setTypeId(typeId());

                    // The list is copied into an array of exactly its size, because ClassTypeDelta
                    // takes an array.
                    AttributeDelta[] delta =
                        new AttributeDelta[aDelta.size()];
                    aDelta.toArray(delta);
                    cDelta.setAttributeDeltas(delta);
                }
            }

            // Only a real difference is recorded as details; a pair found unchanged is marked
            // visited but stores nothing.
            if (cDelta != null)
            {
                ctx.setVisitedDetails(pair, cDelta);
            }
        }

        return cDelta;
    }

    protected List<AttributeDelta> deltaAttributes(AircraftPositionReport that, DeltaContext ctx)
    {
        // Superclass attribute deltas come first, and this class's deltas are added after them.
        List<AttributeDelta> aDelta = super.deltaAttributes(that, ctx);

        // With no policy for TYPE_ID, every attribute is compared with its engine's default
        // algorithm; with a policy, only the attributes it names are compared, each with the
        // algorithm the policy gives for it.
        ClassDeltaPolicy cPolicy =
        ctx.getPolicy(TYPE_ID);
        if (cPolicy == null)
        {
            // Unrestricted deltas
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._ifplid.delta(_ifplid, that._ifplid, ctx));
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._aircraftType.delta(_aircraftType, that._aircraftType, ctx));
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._aircraftRegistrationMark.delta(_aircraftRegistrationMark, that._aircraftRegistrationMark, ctx));
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._aircraftAddress.delta(_aircraftAddress, that._aircraftAddress, ctx));
            // The count is boxed to a Short only when present and passed as null otherwise, so
            // absence takes part in the comparison; for example, a count of 2 against an unset
            // count compares 2 with null.
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._numberOfAircraft.delta(_numberOfAircraftNull
																 ? null
																 : Short.valueOf(_numberOfAircraft),
									 that._numberOfAircraftNull
																 ? null
																 : Short.valueOf(that._numberOfAircraft),
									 ctx));
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._landingTime.delta(_landingTime, that._landingTime, ctx));
            aDelta = AttributeEngine.add(aDelta,
                Engine.instance._estimatedPosition.delta(_estimatedPosition, that._estimatedPosition, ctx));
        }
        else
        {
            // Restricted deltas
            if(cPolicy.containsAttribute(Attributes.ifplid))
            {
                // The policy chooses both whether this attribute is compared and which
                // TypeDeltaAlgorithm the engine uses for it.
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.ifplid);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._ifplid.delta(
                        	_ifplid, that._ifplid, algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.aircraftType))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.aircraftType);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._aircraftType.delta(
                        	_aircraftType, that._aircraftType, algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.aircraftRegistrationMark))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistrationMark);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._aircraftRegistrationMark.delta(
                        	_aircraftRegistrationMark, that._aircraftRegistrationMark, algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.aircraftAddress))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.aircraftAddress);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._aircraftAddress.delta(
                        	_aircraftAddress, that._aircraftAddress, algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.numberOfAircraft))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.numberOfAircraft);
                // The same null-or-boxed conversion as the unrestricted branch, so unset counts
                // compare the same way under a policy.
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._numberOfAircraft.delta(
                        	_numberOfAircraftNull
																 ? null
																 : Short.valueOf(_numberOfAircraft),
																 that._numberOfAircraftNull
																 ? null
																 : Short.valueOf(that._numberOfAircraft),
									 					algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.landingTime))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.landingTime);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._landingTime.delta(
                        	_landingTime, that._landingTime, algorithm, ctx));
            }
            if(cPolicy.containsAttribute(Attributes.estimatedPosition))
            {
                TypeDeltaAlgorithm algorithm = cPolicy.getTypeDeltaAlgorithm(Attributes.estimatedPosition);
                aDelta = AttributeEngine.add(aDelta,
                    Engine.instance._estimatedPosition.delta(
                        	_estimatedPosition, that._estimatedPosition, algorithm, ctx));
            }
        }

        return aDelta;
    }

///////////////////////////////////////////////////////////////////////////

    public static enum Attributes implements Versioned
    {
        /**
         * The first seven constants have no field in this class; only the last seven are bound to
         * AttributeEngines in Engine.initialise and checked by policies in deltaAttributes.
         */
        arcid,
        adep,
        ades,
        eobd,
        eobt,
        iobd,
        iobt,
        ifplid,
        aircraftType,
        aircraftRegistrationMark,
        aircraftAddress,
        numberOfAircraft,
        landingTime,
        estimatedPosition;

        /**
         * Every attribute constant reports support for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The report type as a whole is supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends CasCommand.Engine
    {
        /**
         * A single engine is created eagerly when the class loads and shared by every report; the
         * attribute engine fields below are assigned only in initialise, and the report's methods
         * use them through this instance.
         */
        public static final AircraftPositionReport.Engine instance =
                new AircraftPositionReport.Engine(AircraftPositionReport.class, false, false);

        public AttributeEngine<AircraftPositionReport.Attributes> _ifplid;
        public AttributeEngine<AircraftPositionReport.Attributes> _aircraftType;
        public AttributeEngine<AircraftPositionReport.Attributes> _aircraftRegistrationMark;
        public AttributeEngine<AircraftPositionReport.Attributes> _aircraftAddress;
        public AttributeEngine<AircraftPositionReport.Attributes> _numberOfAircraft;
        public AttributeEngine<AircraftPositionReport.Attributes> _landingTime;
        public AttributeEngine<AircraftPositionReport.Attributes> _estimatedPosition;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Superclass engines are set up first, and then this class's seven attribute engines.
            super.initialise();

                    // One set of affecting contexts is shared by all attributes
                    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                    // These three variables are reassigned for each attribute; each attribute gets
                    // its own fresh, empty maps, so none has context-specific engines or
                    // optionality overrides, while all share the one affectingContexts set.
                    TypeEngine defaultEngine;
                    Map<ValidationContext, TypeEngine> contextualEngines;
                    Map<ValidationContext, AttributePresence> contextualOptionality;
                   //_ifplid
                    defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _ifplid = new AttributeEngine(
                        AircraftPositionReport.Attributes.ifplid,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_aircraftType
                    defaultEngine = new TypedefTypeEngine(AircraftTypeIcaoIdEngine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _aircraftType = new AttributeEngine(
                        AircraftPositionReport.Attributes.aircraftType,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_aircraftRegistrationMark
                    defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _aircraftRegistrationMark = new AttributeEngine(
                        AircraftPositionReport.Attributes.aircraftRegistrationMark,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_aircraftAddress
                    defaultEngine = new TypedefTypeEngine(AircraftAddressEngine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _aircraftAddress = new AttributeEngine(
                        AircraftPositionReport.Attributes.aircraftAddress,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_numberOfAircraft
                    defaultEngine = new ShortTypeEngine(null, null, false, false);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _numberOfAircraft = new AttributeEngine(
                        AircraftPositionReport.Attributes.numberOfAircraft,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_landingTime
                    defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _landingTime = new AttributeEngine(
                        AircraftPositionReport.Attributes.landingTime,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
                    //_estimatedPosition
                    defaultEngine = new ClassTypeEngine(EstimatedPosition.Engine.instance);
                    contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    _estimatedPosition = new AttributeEngine(
                        AircraftPositionReport.Attributes.estimatedPosition,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
        }

        public AircraftPositionReport create()
        {
            // Returns an empty report, with every reference attribute null and the count unset.
            return new AircraftPositionReport();
        }
    }
}
