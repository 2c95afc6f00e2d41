package selveria.cfmu.cua.domain.flight.shared;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class holding two optional int attributes, start and end. Each int has a companion flag
 * marking it unset, because a primitive cannot hold null.
 */
public class Range implements ModelClass
{
    private static final long serialVersionUID = 1L;
    

    public static final String TYPE_ID = "_flight_shared_Range";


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
        return typeId();
    }

    /**
     * The value of start, meaningful only while _startNull is false.
     */
    private int _start;
    /**
     * True by default, so a new Range has start unset, and getStart throws until setStart is
     * called.
     */
    private boolean _startNull = true;

    /**
     * Setting a value also clears the unset flag. For example, setStart(0) gives a defined start
     * of 0, which is distinct from unset.
     */
    public void setStart(final int _start)
    {
        this._start = _start;
        _startNull = false;
    }

    public int getStart()
    {
        // An unset start throws UndefinedPrimitiveFieldException rather than returning the stored
        // int. Callers check isStartNull first.
        if(_startNull)
        {
            throw new UndefinedPrimitiveFieldException("start");
        }
        return _start;
    }

    /**
     * Only the flag changes; the old value stays in _start but is hidden. For example, after
     * setStart(5) and then setStartNull(), getStart throws while _start still holds 5.
     */
    public void setStartNull()
    {
            _startNull = true;
    }

    public boolean isStartNull()
    {
        return _startNull;
    }
    private int _end;
    /**
     * Same scheme as start: true by default, cleared by setEnd, and set again by setEndNull.
     */
    private boolean _endNull = true;

    public void setEnd(final int _end)
    {
        this._end = _end;
        _endNull = false;
    }

    /**
     * An unset end throws UndefinedPrimitiveFieldException rather than returning the stored int.
     */
    public int getEnd()
    {
        if(_endNull)
        {
            throw new UndefinedPrimitiveFieldException("end");
        }
        return _end;
    }

    public void setEndNull()
    {
            _endNull = true;
    }

    public boolean isEndNull()
    {
        return _endNull;
    }

    // --- JAVA HASH-CODE AND EQUALS --

    /**
     * The hash-code is 0 always.
     *
     * @return 0.
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0. This is consistent with equals for any values, at the cost
        // of one shared bucket in hash-based collections.
        int hashCode = 0;

        return hashCode;
    }

    /**
     * Tests for equality with the given object. If the given object is a
     * ComplexModelObject and a "deep" comparison as per
     * #deepEquals(ComplexModelObject, EqualsContext) is
     * satisfied, this method answers true, false otherwise.
     * @param o the object to compare.
     * @return true if this object and the given object are equal.
     * @see Object#equals(Object)
     * @see #hashCode
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Null, or an argument that is not a ComplexModelObject, gives false. A fresh IEM
        // EqualsContext is built for each call.
        return ((o instanceof ComplexModelObject)
                && deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM)));
    }

    // --- VALIDATION CHECKERS ---

    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Validate this instance.
     *
     * @param role the role for which we are validating the message.
     *
     * @return the results of validation.
     */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // When no version is given, validation uses CURRENT_VERSION, which is built from 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this instance.
     *
     * @param role the role for which we are validating the message.
     * @param version the NM version to validate the instance against.
     *
     * @return the results of validation.
     */
    @Override
    public final ClassTypeValidationError validate(final String role,
                                                   final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * Validate this instance against the default model version.
     *
     * @param context the validation-context.
     *
     * @return the results of validation.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    // NOTE: javadoc inherited.
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Range copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this instance for equality with the given object.
     * @param o the object with which to do the comparison.
     * @param context the equals note-keeper.
     * @return true if the given object is deeply equal to this instance,
     * false otherwise.
     */
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && (o instanceof Range))
        {
            // Each value is passed together with its flag, so the engine receives both whether the
            // field is unset and its stored int.
            Range that = (Range) o;

            //@formatter:off
            equals = (Engine.instance._start.deepEquals(_start, _startNull, that._start, that._startNull, context) &&
                      Engine.instance._end.deepEquals(_end, _endNull, that._end, that._endNull, context));
            //@formatter:on
        }
        return equals;
    }

    /**
     * Definition of version requirements for attributes (Static).
     */
    public enum Attributes implements Versioned
    {
        start,
        end;

        /**
         * All attributes are supported by every NM version.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }


    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError validationError = null;

        // Instances already visited in this context return their stored result, so shared or
        // cyclic references are validated once.
        if (context.wasVisited(this))
        {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so a cycle that leads back here does not recurse.
            context.setVisited(this);

            //perform validation on this class.
            validationError = validateClass(context, version);

            //remember details of this class validation.
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    /**
     * Validate this instance over its attributes.
     * @param context the validation-context.
     * @param version the NM version to validate against.
     * @return the validation error.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        ClassTypeValidationError classValidationError = null;

        // isSupportedBy always returns true, so this branch is never taken.
        if (!isSupportedBy(version))
        {
            classValidationError = new ClassTypeValidationError();
            classValidationError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attrValidationErrorList =
                                validateAttributes(context, version);

        // This class produces no element errors and no grouped errors.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), classValidationError,
                                   attrValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validate the attributes for Range.
     * @param context the validation-context.
     * @param version the NM version.
     * @return the list of attribute validation errors.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version)
    {
        // start and end are validated separately. No rule in this class compares start with end.
        List<AttributeValidationError> attributeErrors = null;

        //attributes
        //@formatter:off
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._start.validate(_start, _startNull, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._end.validate(_end, _endNull, context, version));
        //@formatter:on


            return attributeErrors;
    }

    // NOTE: javadoc inherited.
    @Override
    public Range deepCopy(final CopyContext context)
    {
        Range _clone = new Range();
        deepCopyAttributes(_clone, context);
        return _clone;
    }

    /**
     * Deep-copy the attributes of this class.
     * @param context the copy context to use.
     * @param copy the copy object to do the copying on.
     */
    protected void deepCopyAttributes(Range copy,
                                      final CopyContext context)
    {

        // The value and its flag are copied as a pair. Copying only the value would leave the
        // copy's flag at its default of true, which would hide the copied start.
        copy._start = this._start;
        // Copying the flag also carries any hidden value. For example, an unset start that once
        // held 5 still holds 5 in the copy.
        copy._startNull = this._startNull;

        copy._end = this._end;
        copy._endNull = this._endNull;
    }

    /**
     * Delta this instance with another ModelObject.
     * @param o the ModelObject to compare with for the delta.
     * @param context the delta context to use.
     * @return the ClassTypeDelta between the objects, or null if no differences were detected.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;

        //get the identity-pair for this delta checking.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        // A pair already seen in this context returns the recorded delta, which stops cyclic
        // graphs from recursing.
        if (context.wasVisited(identityPair))
        {
            classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side yields a null delta with left false and right true.
            if (o == null)
            {
                classTypeDelta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                classTypeDelta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Different type ids produce only a type-id delta.
                classTypeDelta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on equal type ids meaning o is a Range.
                Range that = (Range) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null list means start and end both matched, and the method returns null.
                if (attributeDeltaList != null)
                {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());

                    AttributeDelta[] attributeDelta = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDelta);

                    classTypeDelta.setAttributeDeltas(attributeDelta);
                }
            }

            //if a delta was found - it should be remembered for cyclical safety.
            if (classTypeDelta != null)
            {
                // Only a found delta is recorded.
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }

        return classTypeDelta;
    }

    /**
     * Determine the delta over attribute values only.
     * @param that the Range instance to compare with.
     * @param context the delta context to use.
     * @return the list of attribute deltas generated between the objects, or null if no differences were detected.
     */
    protected List<AttributeDelta> deltaAttributes(final Range that,
                                                   final DeltaContext context)
    {
        // An unset field is passed as null and a set one is boxed. As a result, unset and 0
        // compare as different values, and a hidden value behind a set flag is never compared.
        // Without a policy both fields are compared; with one, only the fields it contains.
        List<AttributeDelta> attributeDeltas = null;

        //get the class-delta policy.
        ClassDeltaPolicy classPolicy =
                            context.getPolicy(TYPE_ID);

        //default attribute deltas - no policy object.
        if (classPolicy == null)
        {
            //@formatter:off
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._start.delta(_startNull ? null : _start, that._startNull ? null : that._start, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._end.delta(_endNull ? null : _end, that._endNull ? null : that._end, context));
            //@formatter:on
        }
        //policy spec for attribute deltas.
        else
        {
            // For example, a policy naming only end leaves start uncompared, even when start is
            // unset on one side only.
            if (classPolicy.containsAttribute(Attributes.start))
            {
                TypeDeltaAlgorithm attrDeltaAlgorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.start);

                //@formatter:off
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                                  Engine.instance._start.delta(_startNull ? null : _start, that._startNull ? null : that._start, attrDeltaAlgorithm, context));
                //@formatter:on
            }
            if (classPolicy.containsAttribute(Attributes.end))
            {
                TypeDeltaAlgorithm attrDeltaAlgorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.end);

                //@formatter:off
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                                  Engine.instance._end.delta(_endNull ? null : _end, that._endNull ? null : that._end, attrDeltaAlgorithm, context));
                //@formatter:on
            }
        }

        return attributeDeltas;
    }


    /**
     * Every NM version supports Range.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }


    /**
     * Engine holding the attribute engines of this class.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Engine conforms to singleton design.
         */
        public  static final Engine instance = new Engine(Range.class, false, false);

        /**
         *  int.
         */
        public AttributeEngine<Attributes> _start;

        /**
         *  int.
         */
        public AttributeEngine<Attributes> _end;


        /**
         * Protected constructor.
         * @param type the class that is managed by this ClassEngine.
         * @param isAbstract is the class of this engine abstract?
         * @param isFinal is the class of this engine final?
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            // The raw Class cast passes the wildcard-typed argument to the ClassEngine
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        // NOTE: javadoc inherited.
        @Override
        protected void initialise()
        {
            super.initialise();

            // A single set shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> providedAttrContexts = new HashSet<>();

            // start and end get identically configured IntTypeEngine instances, with empty
            // contextual engine and optionality maps.
            TypeEngine _start_TE = new IntTypeEngine(
                        null, null, false, false
            );
            
            //contextual engines for _start.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _start_CTE_map = new HashMap<>();

            //contextual optionality for _start.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _start_CO_map = new HashMap<>();

            //engine for _start.
            //@formatter:off
            _start = new AttributeEngine<>(
                                         Attributes.start,
                                         true,
                                         _start_TE,
                                         _start_CTE_map,
                                         _start_CO_map,
                                         providedAttrContexts
            );
            //@formatter:on

            TypeEngine _end_TE = new IntTypeEngine(
                        null, null, false, false
            );
            
            //contextual engines for _end.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _end_CTE_map = new HashMap<>();

            //contextual optionality for _end.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _end_CO_map = new HashMap<>();

            //engine for _end.
            //@formatter:off
            _end = new AttributeEngine<>(
                                         Attributes.end,
                                         true,
                                         _end_TE,
                                         _end_CTE_map,
                                         _end_CO_map,
                                         providedAttrContexts
            );
            //@formatter:on
        }

        @Override
        public Range create()
        {
            // A new Range has both start and end unset.
            return new Range();
        }
    }
}
