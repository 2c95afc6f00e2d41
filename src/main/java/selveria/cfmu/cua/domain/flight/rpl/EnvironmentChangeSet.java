/*
 * Holds a date and a count of changes, where the primitive count has its own null flag because an
 * int cannot be null. Copying, equality, validation and delta computation all go through the
 * per-attribute engines held by the static Engine.instance. The one-argument public entry points
 * build a fresh IEM context, with version 24.0.0 for validation, and pass it to the context-taking
 * overloads that do the work. Validation and delta record each visited object, or object pair, in
 * the context. A repeated visit then returns the stored result instead of computing it again.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * Number of environment changes counted from a given date.
 */
public class EnvironmentChangeSet implements ModelClass {

    /*
     * -----------------------------------------------------------------------
     * Type Identification
     * -----------------------------------------------------------------------
     */

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId. It is also the key that deltaAttributes uses to look up a
     * ClassDeltaPolicy, and delta compares it against the other object's type id to detect a type
     * mismatch.
     */
    public static final String TYPE_ID = "_flight_rpl_EnvironmentChangeSet";

    /*
     * -----------------------------------------------------------------------
     * Attributes declaration
     * -----------------------------------------------------------------------
     */
    
    /**
     * Date from which the changes are counted.
     */
    private DateTime _fromDate;

    /**
     * Number of changes.
     */
    private int _nbOfChanges;

    /**
     * Indicates the null status of the nbOfChanges attribute.
     */
    private boolean _nbOfChangesNull = true;


    /*
     * -----------------------------------------------------------------------
     * Getters / Setters
     * -----------------------------------------------------------------------
     */

    /**
     * Type identifier.
     *
     * @return
     *     type identifier.
     */
    public String typeId() {
        return EnvironmentChangeSet.TYPE_ID;
    }

    /**
     * Type identifier for delta purposes.
     *
     * @return
     *     delta identifier.
     */
    public Object deltaId() {
        // Returns the instance itself rather than a derived key value.
        return this;
    }

    /**
     * Method that discriminates type identification when several types
     * correspond to the same concrete implementation class.
     *
     * @param invokerClass
     *     class requesting the type ID.
     *
     * @return
     *     The type id for the class.
     */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same id.
        return typeId();
    }

    /**
     * Sets the fromDate attribute.
     *
     * @param fromDate_ the fromDate attribute to set.
     */
    public void setFromDate(DateTime fromDate_) {
        _fromDate = fromDate_;
    }

    /**
     * Gets the fromDate attribute.
     *
     * @return the fromDate attribute.
     */
    public DateTime getFromDate() {
        return _fromDate;
    }

    /**
     * Sets the nbOfChanges attribute.
     *
     * @param nbOfChanges_ the nbOfChanges attribute to set.
     */
    public void setNbOfChanges(int nbOfChanges_) {
        _nbOfChanges = nbOfChanges_;
        // Clearing the flag makes any stored value defined, including 0, which stays distinct from
        // the null state.
        _nbOfChangesNull = false;
    }

    /**
     * Returns the nbOfChanges attribute.
     *
     * @return 
     *         the nbOfChanges attribute.
     */
    public int getNbOfChanges() {
        // The flag starts true, so calling this on a new instance or after setNbOfChangesNull
        // throws instead of returning the stored int.
        if (_nbOfChangesNull == true) {
            throw new UndefinedPrimitiveFieldException("nbOfChanges");
        }

        return _nbOfChanges;
    }

    /**
     * Resets the nbOfChanges attribute to null .
     */
    public void setNbOfChangesNull() {
        // Only the flag changes. The old number stays in _nbOfChanges and is still copied by
        // deepCopyAttributes along with the flag.
        _nbOfChangesNull = true;
    }

    /**
     * Indicates whether the nbOfChanges attribute is equal to null.
     * @return true if nbOfChanges attribute is equal to null, and false otherwise.
     */
    public boolean isNbOfChangesNull() {
        return _nbOfChangesNull;
    }

    /*
     * -----------------------------------------------------------------------
     * hashcode() and equals()
     * -----------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // A constant hash stays consistent with equals whatever the mutable fields hold, because
        // any two equal instances hash the same.
        int _result = 0;
        return _result;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean equals(Object _o) {
        // Any ComplexModelObject is passed on, and deepEquals then returns false unless the
        // argument is an EnvironmentChangeSet. The method is final, so subclasses keep this
        // comparison.
        if (_o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) _o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /*
     * -----------------------------------------------------------------------
     * Validate
     * -----------------------------------------------------------------------
     */

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24, 0, 0
    });

    @Override
    public final ClassTypeValidationError validate(String _role) {
        // Validates against the fixed current version 24.0.0.
        return validate(_role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String _role,
                                                    NMVersion _targetVersion) {

        // Builds a new IEM context with the DEFAULT validation context and the given role, so no
        // objects are marked as visited from earlier calls.
        return validate(new ValidateContext(
                    ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, _role),
                _targetVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext _context) {
        return validate(_context, CURRENT_VERSION);
    }

    /*
     * -----------------------------------------------------------------------
     * Delta
     * -----------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}
     */
    public final ClassTypeDelta delta(ModelObject _that) {
        // A fresh context means no pairs are cached from earlier calls.
        return delta(_that, new DeltaContext(ExchangeModelType.IEM));
    }

    /*
     * -----------------------------------------------------------------------
     * Copy
     * -----------------------------------------------------------------------
     */

    /**
     * Creates a copy of the object using deepCopy.
     * @return A copy of the object.
     */
    public EnvironmentChangeSet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /*
     * -----------------------------------------------------------------------
     * Attributes
     * -----------------------------------------------------------------------
     */

    public enum Attributes implements Versioned {
        /**
         * These constants are the keys that the attribute engines and ClassDeltaPolicy lookups
         * use. Every constant reports support for every version.
         */
        fromDate, nbOfChanges;

        /** {@inheritDoc} */
        public boolean isSupportedBy(NMVersion _version) {
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion _version) {
        // Because this always returns true, validateClass never records an unsupported-version
        // error for this class.
        return true;
    }


    /*
     * -----------------------------------------------------------------------
     * Engine
     * -----------------------------------------------------------------------
     */

    public static class Engine extends ClassEngine {
        /**
         * Singleton built as neither abstract nor final. Its attribute-engine fields stay null
         * until initialise assigns them, and deepCopy, deepEquals, validate and delta all read
         * them.
         */
        public static final Engine instance = new Engine(EnvironmentChangeSet.class,
            false, false);
        public AttributeEngine<Attributes> _fromDate;
        public AttributeEngine<Attributes> _nbOfChanges;

        protected Engine(Class<?> _type, boolean _abstract, boolean _final) {
            super((Class) _type, _abstract, _final);
        }

        /**
         * Initialisation.
         */
        protected void initialise() {
            super.initialise();

            // Set declaration
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Both attributes share the same empty affecting-contexts set and get empty
            // per-context maps. Type handling for fromDate is delegated to
            // DateTime.Engine.instance.
            _fromDate = new AttributeEngine(Attributes.fromDate, true,
                    new ClassTypeEngine(DateTime.Engine.instance),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                    _affectingContexts);
            _nbOfChanges = new AttributeEngine(Attributes.nbOfChanges, true,
                    new IntTypeEngine(null, null, false, false),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                    _affectingContexts);
        }

        @Override
        public EnvironmentChangeSet create() {
            // The new instance has a null date and a null count.
            return new EnvironmentChangeSet();
        }
    }

    public EnvironmentChangeSet deepCopy(CopyContext _context) {
        EnvironmentChangeSet _output = new EnvironmentChangeSet();

        deepCopyAttributes(_output, _context);

        return _output;
    }

    protected void deepCopyAttributes(EnvironmentChangeSet _output,
                                      CopyContext _context) {
        // The date goes through its attribute engine with the copy context. The primitive count is
        // copied directly together with its flag, so a null count stays null in the copy.
        _output._fromDate = (DateTime) Engine.instance._fromDate.deepCopy(_fromDate, _context);
        _output._nbOfChanges = _nbOfChanges;
        _output._nbOfChangesNull = _nbOfChangesNull;
    }

    public boolean deepEquals(ComplexModelObject _that, EqualsContext _context) {
        // The identity check skips field comparison. An argument of another class leaves the
        // result false.
        boolean _equals = (this == _that);
        if (_equals == false) {
            if (_that instanceof EnvironmentChangeSet) {
                EnvironmentChangeSet _thatEnvironmentChangeSet = (EnvironmentChangeSet) _that;

                // Because of short-circuit evaluation, the counts are only compared when the dates
                // match. Both value and flag are passed so the engine can tell a null count from a
                // real one.
                _equals = Engine.instance._fromDate.deepEquals(_fromDate,
                                _thatEnvironmentChangeSet._fromDate, _context) 
                        && Engine.instance._nbOfChanges.deepEquals(_nbOfChanges, _nbOfChangesNull,
                                _thatEnvironmentChangeSet._nbOfChanges,
                                _thatEnvironmentChangeSet._nbOfChangesNull, _context);
            }
        }

        return _equals;
    }

    /**
     * Validate.
     * @return
     *     Validation errors.
     */
    public ClassTypeValidationError validate(ValidateContext _context,
                                             NMVersion _targetVersion) {
        ClassTypeValidationError _error = null;

        // The cached result may be null, meaning no errors were found on the earlier visit.
        if (_context.wasVisited(this)) {
            _error = (ClassTypeValidationError) _context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a recursive visit back to
            // it takes the cached branch instead of recursing without end.
            _context.setVisited(this);
            _error = validateClass(_context, _targetVersion);
            _context.setVisitedDetails(this, _error);
        }

        return _error;
    }

    /**
     * Class validation.
     * @param _context
     *            Validation context.
     */
    protected ClassTypeValidationError validateClass(ValidateContext _context,
                                                     NMVersion _targetVersion) {
        ClassTypeValidationError _error = null;

        if (isSupportedBy(_targetVersion) == false) {
            _error = new ClassTypeValidationError();
            // The version is formatted with 3 parts for the error text.
            _error.setUnsupportedVersion(_targetVersion.format(3));
        }

        List<AttributeValidationError> _attributeValidationErrors = validateAttributes(_context,
                _targetVersion);

        // No element-level or generic errors are produced here, so only the version error and the
        // attribute errors reach ClassTypeEngine.add.
        String[] _emElementErrors = null;
        Map<String, List<ValidationError>> _validationErrors = null;

        return ClassTypeEngine.add(typeId(), _error, _attributeValidationErrors,
                _emElementErrors, _validationErrors);
    }

    /**
     * Validates this object's attributes and returns the corresponding errors.
     * @param _context
     *            Validation context.
     *
     * @return List of attribute validation errors. null if no error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext _context,
                                                             NMVersion _targetVersion) {
        List<AttributeValidationError> _errors = null;

        // AttributeEngine.add accumulates onto the list, which starts as null. The result stays
        // null when neither attribute reports an error.
        _errors = AttributeEngine.add(_errors, Engine.instance._fromDate.validate(
                    _fromDate, _context, _targetVersion));
        _errors = AttributeEngine.add(_errors, Engine.instance._nbOfChanges.validate(
                    _nbOfChanges, _nbOfChangesNull, _context, _targetVersion));
        return _errors;
    }

    /**
     * Recursive delta function to be called by the public delta function. It can
     * detect infinite loop with an identity pair.
     *
     * @param _that
     *            object to compare to.
     * @param _context
     *            Delta context.
     *
     * @return The change as a <code>ClassTypeDelta</code>. null if no change.
     */
    public ClassTypeDelta delta(ModelObject _that, DeltaContext _context) {
        ClassTypeDelta _delta = null;
        // The pair is keyed on both objects, so comparing a against b is cached separately from
        // any other pairing.
        IdentityPair<ModelObject> thisThat = new IdentityPair<ModelObject>(this, _that);

        // Only non-null deltas are stored (see below). A revisited pair that had no change
        // therefore yields null here as well.
        if (_context.wasVisited(thisThat)) {
            _delta = (ClassTypeDelta) _context.getVisitedDetails(thisThat);
        } else {
            _context.setVisited(thisThat);

            if (_that == null) {
                // The null delta records left false and right true: this object is present and the
                // other is null.
                _delta = new ClassTypeDelta();

                BooleanTypeDelta _typeDelta = new BooleanTypeDelta();
                _typeDelta.setLeft(Boolean.FALSE);
                _typeDelta.setRight(Boolean.TRUE);
                _delta.setNullDelta(_typeDelta);
            } else if (typeId().equals(_that.typeId()) == false) {
                _delta = new ClassTypeDelta();

                StringTypeDelta _typeDelta = new StringTypeDelta();
                _typeDelta.setLeft(typeId());
                _typeDelta.setRight(_that.typeId());
                _delta.setTypeIdDelta(_typeDelta);
            } else {
                List<AttributeDelta> _attributeDeltaList = deltaAttributes(
                        (EnvironmentChangeSet) _that, _context);

                // A null list means no attribute changed, so the delta stays null.
                if (_attributeDeltaList != null) {
                    _delta = new ClassTypeDelta();
                    _delta.setTypeId(typeId());

                    AttributeDelta[] _attributeDeltas = new AttributeDelta[_attributeDeltaList.size()];
                    _attributeDeltaList.toArray(_attributeDeltas);
                    _delta.setAttributeDeltas(_attributeDeltas);
                }
            }

            // Only a real change is stored, so an unchanged pair is recomputed if it is visited
            // again.
            if (_delta != null) {
                _context.setVisitedDetails(thisThat, _delta);
            }
        }

        return _delta;
    }

    protected List<AttributeDelta> deltaAttributes(EnvironmentChangeSet _that,
                                                   DeltaContext _context) {
        List<AttributeDelta> _deltas = null;
        // With no policy for this type, both attributes are compared with the default algorithm.
        // With a policy, only the attributes it contains are compared, each using the policy's
        // algorithm.
        ClassDeltaPolicy _classPolicy = _context.getPolicy(TYPE_ID);

        if (_classPolicy == null) {
            _deltas = AttributeEngine.add(_deltas,
                    Engine.instance._fromDate.delta(_fromDate, _that._fromDate, _context));
            // The count is boxed, or turned into null when its flag is set. For example, this
            // object null and the other 5 gives delta(null, 5).
            _deltas = AttributeEngine.add(_deltas, Engine.instance._nbOfChanges.delta((_nbOfChangesNull ? null
                                                                                                    : Integer.valueOf(
                            _nbOfChanges)),
                        _that._nbOfChangesNull ? null : Integer.valueOf(_that._nbOfChanges),
                        _context));
        } else {
            if (_classPolicy.containsAttribute(Attributes.fromDate)) {
                TypeDeltaAlgorithm _algorithm = _classPolicy.getTypeDeltaAlgorithm(Attributes.fromDate);
                _deltas = AttributeEngine.add(_deltas,
                        Engine.instance._fromDate.delta(_fromDate, _that._fromDate,
                            _algorithm, _context));
            }

            // An attribute left out of the policy yields no delta even if it differs.
            if (_classPolicy.containsAttribute(Attributes.nbOfChanges)) {
                TypeDeltaAlgorithm _algorithm = _classPolicy.getTypeDeltaAlgorithm(Attributes.nbOfChanges);
                _deltas = AttributeEngine.add(_deltas, Engine.instance._nbOfChanges.delta((_nbOfChangesNull ? null
                                                                                                        : Integer.valueOf(
                                _nbOfChanges)),
                            _that._nbOfChangesNull ? null : Integer.valueOf(_that._nbOfChanges),
                            _algorithm, _context));
            }
        }

        return _deltas;
    }
}
