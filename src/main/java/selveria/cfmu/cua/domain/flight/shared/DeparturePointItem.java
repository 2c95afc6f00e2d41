/*
 * Represents the departure point of a flight route: the departure aerodrome, the point profile
 * data computed for it, and two optional boolean flags. It supports deep copy, deep equality,
 * validation and delta computation against another model object. Each operation first runs the
 * superclass version for inherited attributes, then hands per-attribute work to the
 * AttributeEngine fields of the singleton Engine. Each primitive flag has a companion "Null"
 * marker that starts true, so an unset flag stays distinct from false until its setter runs.
 * Validation and delta record visited objects in their context, so an object reached again is not
 * processed twice.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Route Point ItemValue for departure points.
 */
public class DeparturePointItem
    extends RouteItemValue
{

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), reported as the type of validation errors, and used as the key when
     * looking up a delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_DeparturePointItem";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identifier.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass, and
        // otherwise defers to the superclass. For example, a call with DeparturePointItem.class
        // gives "_flight_shared_DeparturePointItem", and so does a call with RouteItemValue.class.
        return (invokerClass == DeparturePointItem.class || invokerClass == DeparturePointItem.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setAdep(Aerodrome _adep)
    {
        this._adep = _adep;
    }

    public Aerodrome getAdep()
    {
        return _adep;
    }

    /**
     * the point profile data computed for the departure point.
     *
     * @param _pointProfile
     */
    public void setPointProfile(ProfilePointData _pointProfile)
    {
        this._pointProfile = _pointProfile;
    }

    /**
     * the point profile data computed for the departure point.
     *
     * @return ProfilePointData
     */
    public ProfilePointData getPointProfile()
    {
        return _pointProfile;
    }

    /**
     * flag used to indicate if the flight initially departs as a vfr flight.
     *
     * @param _vfr
     */
    public void setVfr(boolean _vfr)
    {
        this._vfr = _vfr;
        // Clearing the marker is what makes getVfr stop throwing and makes deltas see a real value
        // instead of null.
        this._vfrNull = false;
    }

    /**
     * flag used to indicate if the flight initially departs as a vfr flight.
     *
     * @return <code>boolean</code>
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the field is not present
     */
    public boolean getVfr()
    {
        // A flag that was never set, or was reset by setVfrNull, is reported as an exception
        // rather than a default false.
        if(this._vfrNull)
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("vfr");
        return _vfr;
    }

    /**
     * flag used to indicate if the flight initially departs as a vfr flight.
     */
    public void setVfrNull()
    {
        // Only the marker changes; the old _vfr value stays in the field and is still carried over
        // by deepCopyAttributes.
        this._vfrNull = true;
    }

    /**
     * flag used to indicate if the flight initially departs as a vfr flight.
     * @return <code>true</code> if the field is not present (null).
     */
    public boolean isVfrNull()
    {
        return _vfrNull;
    }

    /**
     * flag used to indicate the flight operates at another airport.
     *
     * @param _oat
     */
    public void setOat(boolean _oat)
    {
        this._oat = _oat;
        // As with vfr, setting a value clears the absence marker.
        this._oatNull = false;
    }

    /**
     * flag used to indicate the flight operates at another airport.
     *
     * @return <code>boolean</code>
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the field is not present
     */
    public boolean getOat()
    {
        // Same guard as getVfr: reading an absent oat flag throws instead of returning false.
        if(this._oatNull)
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("oat");
        return _oat;
    }

    /**
     * flag used to indicate the flight operates at another airport.
     */
    public void setOatNull()
    {
        // Only the marker is set; the stored _oat value is left as it was.
        this._oatNull = true;
    }

    /**
     * flag used to indicate the flight operates at another airport.
     * @return <code>true</code> if the field is not present (null).
     */
    public boolean isOatNull()
    {
        return _oatNull;
    }

    public int hashCode() {
        // The hash comes from the superclass alone, so two items that differ only in adep,
        // pointProfile, vfr or oat get the same hash code.
        int code = super.hashCode();

        return code;
    }

    public DeparturePointItem copy()
    {
        // A fresh CopyContext for the IEM exchange model is used, so copying starts with no shared
        // state from any other copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context)
    {
        // The check for the same instance comes first. Otherwise the superclass attributes must
        // match and o must be a DeparturePointItem, which a subclass also passes, before the four
        // attributes are compared.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof DeparturePointItem )
        {
            DeparturePointItem that = (DeparturePointItem)o;
            // The boolean attributes pass both the value and its absence marker, so the engine
            // receives whether each side was set as well as its value.
            equals =
            Engine.instance._adep.deepEquals(this._adep, that._adep, context)
            &&
            Engine.instance._pointProfile.deepEquals(this._pointProfile, that._pointProfile, context)
            &&
            Engine.instance._vfr.deepEquals(this._vfr, this._vfrNull, that._vfr, that._vfrNull, context)
            &&
            Engine.instance._oat.deepEquals(this._oat, this._oatNull, that._oat, that._oatNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are stored per object in the context. The object is marked visited before its
        // own validation runs, so a reference that loops back to it reads the stored details
        // instead of validating it again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Errors for inherited attributes come first; this class then adds its own attribute
        // errors under its type id. It has no element errors or keyed error map, so both are
        // passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Each attribute's result is merged into errors through AttributeEngine.add, in the order
        // adep, pointProfile, vfr, oat. Each boolean is validated together with its absence
        // marker.
        List<AttributeValidationError> errors = null;

                errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
                errors = AttributeEngine.add(errors, Engine.instance._pointProfile.validate(this._pointProfile, context, version));
                errors = AttributeEngine.add(errors, Engine.instance._vfr.validate(this._vfr, this._vfrNull, context, version));
                errors = AttributeEngine.add(errors, Engine.instance._oat.validate(this._oat, this._oatNull, context, version));

        return errors;
    }

    public DeparturePointItem deepCopy(CopyContext context)
    {
        // Building an empty instance and then filling it through deepCopyAttributes lets the
        // superclass copy its own fields first.
        DeparturePointItem copy = new DeparturePointItem();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes(DeparturePointItem copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // The object attributes are copied through their engines with the shared context. The
        // primitives and their absence markers are assigned directly, so an unset flag stays unset
        // in the copy.
        copy._adep = (Aerodrome) Engine.instance._adep.deepCopy(this._adep, context);
        copy._pointProfile = (ProfilePointData) Engine.instance._pointProfile.deepCopy(this._pointProfile, context);
        copy._vfr = this._vfr;
        copy._vfrNull = this._vfrNull;
        copy._oat = this._oat;
        copy._oatNull = this._oatNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair of both compared objects, so the same item compared with two
        // different objects gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // When the other side is null, the delta records only the change in nullness, with
            // left FALSE and right TRUE, and compares no attributes.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DeparturePointItem) o, context);
                // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);


                }
            }

            // Only a delta that was actually built is stored against the pair in the context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DeparturePointItem that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up under this class's TYPE_ID. Without a policy, all four
        // attributes are compared with the default algorithms. With a policy, only the attributes
        // it lists are compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, context));
            // An absent flag is boxed to null rather than false, so unset against false still
            // differs. For example, this._vfrNull true and that._vfr false gives delta(null,
            // FALSE).
            deltas = AttributeEngine.add(deltas, Engine.instance._vfr.delta(this._vfrNull ? null : (Boolean) this._vfr, that._vfrNull ? null : (Boolean) that._vfr, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._oat.delta(this._oatNull ? null : (Boolean) this._oat, that._oatNull ? null : (Boolean) that._oat, context));
        }
        else
        {
            // Attributes that the policy leaves out are skipped entirely, so they produce no delta
            // even when they differ.
            if (classPolicy.containsAttribute(Attributes.adep))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
                deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.pointProfile))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.vfr))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.vfr);
                deltas = AttributeEngine.add(deltas, Engine.instance._vfr.delta(this._vfrNull ? null : (Boolean) this._vfr, that._vfrNull ? null : (Boolean) that._vfr, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.oat))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oat);
                deltas = AttributeEngine.add(deltas, Engine.instance._oat.delta(this._oatNull ? null : (Boolean) this._oat, that._oatNull ? null : (Boolean) that._oat, algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends RouteItemValue.Engine
    {

        /**
         * A single shared engine, marked as neither abstract nor final. All instances of the class
         * reach their attribute engines through it.
         */
        public final static DeparturePointItem.Engine instance = new DeparturePointItem.Engine(DeparturePointItem.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets a default engine: a ClassTypeEngine wrapping the target type's own
         * engine for adep and pointProfile, and a BooleanTypeEngine for the two flags. The
         * contextual engine and optionality maps are left empty, and one affectingContexts set is
         * shared by all four attribute engines.
         */
        protected void initialise()
        {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                TypeEngine defaultEngine = new ClassTypeEngine(Aerodrome.Engine.instance);

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _adep = new AttributeEngine(Attributes.adep, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(ProfilePointData.Engine.instance);

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _pointProfile = new AttributeEngine(Attributes.pointProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _vfr = new AttributeEngine(Attributes.vfr, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();

                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _oat = new AttributeEngine(Attributes.oat, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * The four attribute engines are assigned only in initialise, and every copy, equality,
         * validation and delta method above reads them through instance.
         */
        public AttributeEngine<Attributes> _adep;

        public AttributeEngine<Attributes> _pointProfile;

        public AttributeEngine<Attributes> _vfr;

        public AttributeEngine<Attributes> _oat;
    
        public DeparturePointItem create()
        {
            // The new item has no aerodrome or profile, and both of its flags are marked absent.
            return new DeparturePointItem();
        }
    }

    /**
     * These constants name the four attributes for their engines and for delta policy lookups.
     * isSupportedBy returns true for every constant, so every attribute applies to every
     * NMVersion.
     */
    public enum Attributes
        implements Versioned
    {
        adep,
        pointProfile,
        vfr,
        oat;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    private Aerodrome _adep;

    private ProfilePointData _pointProfile;

    private boolean _vfr;

    /**
     * Starts as true so that a new or freshly created item reports vfr as absent until setVfr is
     * called.
     */
    private boolean _vfrNull = true;

    private boolean _oat;

    /**
     * Starts as true, so oat reads as absent until setOat is called.
     */
    private boolean _oatNull = true;

    /**
     * This class is reported as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
}
