package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 
 * @clsnm Point Update
 */
public class PointUpdate extends EnvObjectUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * This key selects the delta policy for States in deltaAttributes. It must stay equal to the
    * literal that typeId() returns and to a Discriminator constant name. Subclasses reuse this key
    * for States, because the lookup runs in this class.
    */
   public static final String TYPE_ID = "_env_update_pt_PointUpdate";

   /**
    * 
    * @attnm States
    */
   private PointStateUpdate[] _states;



   /**
    * Type identifiers of <code>PointUpdate</code> and its subclasses.
    */
   public enum Discriminator {
      /**
       * Each constant name must match a typeId() string exactly, because discriminator() resolves
       * it with Enum.valueOf. A subclass whose type id has no constant here makes that call throw
       * IllegalArgumentException.
       */
      _env_update_pt_PointUpdate,
      _env_update_pt_PwpPointUpdate,
      _env_update_pt_RadPointUpdate,
      _env_update_pt_IcpPointUpdate,
      _env_update_pt_RfpPointUpdate,
      _env_update_pt_BdyPointUpdate,
      _env_update_pt_CorPointUpdate,
      _env_update_pt_TerPointUpdate,
      _env_update_pt_NvaPointUpdate,
      _env_update_pt_GeoPointUpdate;
   }

   /**
    * Asks for the type id relative to PointUpdate. Each subclass answers with its own id when the
    * invoker is its direct superclass. A PwpPointUpdate therefore maps to
    * _env_update_pt_PwpPointUpdate. A null value throws NullPointerException.
    */
   public static PointUpdate.Discriminator discriminator(final PointUpdate value) {
      final PointUpdate.Discriminator result = PointUpdate.Discriminator.valueOf(value.typeId(PointUpdate.class));
      return result;
   }


   /**
    * Returns the concrete type identifier of this object as defined in the model.
    * 
    * @return Type identifier as defined in the model <code>String</code>.
    */
   @Override
	public String typeId() {
      return "_env_update_pt_PointUpdate";
   }

   /**
    * Provides the object used for identity in <code>delta</code> processing.
    * 
    * @return <code>this</code>.
    */
   @Override
	public Object deltaId() {
      return this;
   }


   /**
    * Returns the type identifier of <code>this</code> in relation to a class within the class
    * hierarchy of which <code>this</code> is part.
    * <p>
    * If the invoker class is this class or its direct superclass, the type identifier of this class
    * is returned; otherwise the superclass determines it.
    * 
    * @param invokerClass The class in relation to which the type identifier is requested.
    * @return TypeId as computed from the above criteria <code>String</code>.
    */
   @Override
	public String typeId(final Class<?> invokerClass) {
      // Matches the invoker by class identity, so only PointUpdate itself or its direct superclass
      // gets this id. Any other invoker is left to the superclass.
      if (invokerClass == PointUpdate.class
            || invokerClass == PointUpdate.class.getSuperclass()) {
         return "_env_update_pt_PointUpdate";
      } else {
         return super.typeId(invokerClass);
      }
   }



   /**
    * @param argument New value of Attribute <code>States</code>.
    */
   public void setStates(final PointStateUpdate[] argument) {
      // Stores the caller's array reference as given. Later changes to that array show through
      // this object.
      _states = argument;
   }


   /**
    * @return Value of Attribute <code>States</code>, may be <code>null</code>.
    */
   public PointStateUpdate[] getStates() {
      // Returns the stored array itself, so changes to its elements change this object.
      return _states;
   }

   /**
    * Returns the hashcode as computed by the superclass.
    * 
    * @return Hashcode of the object <code>int</code>.
    */
   @Override
	public int hashCode() {
      // States does not contribute to the hash. Objects that differ only in States hash alike.
      int code = super.hashCode();
      return code;
   }



   @Override
	public PointUpdate copy() {
      // Each call starts a fresh IEM copy context, so nothing is shared with any other copy
      // operation.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Compares <code>this</code> deeply with <code>o</code>.
    * 
    * @return <code>true</code> if <code>this</code> object and <code>o</code> are the same, <code>
    *         false</code> if not.
    * @param o The object to be compared with <code>this</code> <code>ModelObject</code>.
    * @param context The context used throughout the comparison operation <code>EqualsContext</code>
    *        .
    */
   @Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      /**
       * In case one has been cloned from the other, this will short cut the operation.
       */
      boolean equals = this == o;

      // super.deepEquals runs only when the objects are not identical. The instanceof check must
      // stay before the cast on the next line.
      if (equals == false && super.deepEquals(o, context) == true && o instanceof PointUpdate) {
         final PointUpdate that = (PointUpdate) o;
         equals =
               ((Engine.instance)._states.deepEquals(_states, that._states, context));
      }

      return equals;
   }

   /**
    * Validates the current object, returning the {@link ClassTypeValidationError} to represent it.
    * An object already visited in the context returns the stored outcome.
    * 
    * @return The <code>ClassTypeValidationError</code> representing the validation outcome for this
    *         object.
    * @param context The current validation context <code>ValidateContext</code>.
    * @param version The version against which the object is validated (<code>NMVersion</code> ).
    */
   @Override
	public ClassTypeValidationError validate(final ValidateContext context,
         final NMVersion version) {
      ClassTypeValidationError error = null;

      // The object is marked visited before validateClass runs and its details are stored
      // afterwards. A cycle that comes back here takes the visited branch instead of recursing
      // again.
      if (context.wasVisited(this) == true) {
         /**
          * If visited get the stored details to return to the invoker.
          */
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }


   /**
    * Validates this class and its attributes, combining the outcome with that of the superclass.
    * Used by {@link #validate(ValidateContext, NMVersion)}.
    * 
    * @return The class type <code>ClassTypeValidationError</code>.
    * @param context The context throughout the validation operation <code>ValidateContext</code>.
    * @param version The version against which the object is validated (<code>NMVersion</code> ).
    */
   @Override
	protected ClassTypeValidationError validateClass(final ValidateContext context,
         final NMVersion version) {

      // The superclass outcome comes first and is merged with this class's attribute errors under
      // typeId(). typeId() is the concrete type's id, even when a subclass calls this method.
      final ClassTypeValidationError error = super.validateClass(context, version);

      final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

      // Null means this class adds no element errors and no extra keyed errors.
      final String[] emElementErrorsStr = null;

      final Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   /**
    * Validates the Attributes declared in this class.
    * 
    * @return Errors for the attributes if applicable, else <b>null</b>
    *         <code>List&lt;AttributeValidationError&gt;</code>.
    * @param context The current validation context <code>ValidateContext</code>.
    * @param version The version against which the object is validated (<code>NMVersion</code> ).
    */
   private List<AttributeValidationError> validateAttributes(final ValidateContext context,
         final NMVersion version) {
      List<AttributeValidationError> errors = null;

      /**
       * Attribute <b>States</b>
       * <p>
       * 
       * @attnm States
       */
      errors = AttributeEngine.add(errors, ((Engine.instance)._states.validate(_states, context,
            version)));

      return errors;
   }

   /**
    * Performs a deep copy of the current object by recursively copying all its subtree.
    * 
    * @return The deep copy of the <code>this</code>. <code>ModelObject</code>.
    * @param context Holds the context of the overall deep copy operation <code>CopyContext</code>.
    */
   @Override
	public PointUpdate deepCopy(final CopyContext context) {
      // Builds exactly a PointUpdate. Each subclass overrides this so that a copy keeps its
      // concrete type.
      final PointUpdate copy = new PointUpdate();
      // deepCopyAttributes is overloaded on the copy's static type, not overridden. Here the call
      // resolves to the PointUpdate version.
      this.deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Deep copies the attributes of this object to a target copy.
    * 
    * @param copy The object that is the copy of <code>this</code>.
    * @param context Holds the context of the overall copy operation <code>CopyContext</code>.
    */
   protected void deepCopyAttributes(final PointUpdate copy, final CopyContext context) {
      // Inherited attributes are copied before States.
      super.deepCopyAttributes(copy, context);

      /**
       * Copy contents for <b>States</b>
       * <p>
       * 
       * @attnm States
       */
      copy._states =
            (PointStateUpdate[]) ((Engine.instance)._states.deepCopy(_states, context));
   }

	/**
	 * Computes the part that is different in this object in respect to <code>o</code>.
	 * 
	 * @return Delta(ta) of <code>this</code> to <code>o</code> in case <code>o</code> is
	 *         <code>null</code>, a type mismatch or inequality is discovered <code>ClassTypeDelta</code> .
	 * @param o Object to which <code>this</code> is to be compared <code>ModelObject</code>.
	 * @param context Holds the context of the overall delta operation <code>DeltaContext</code>.
	 */
   @Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;

      // The pair of both objects is the memo key, so the same comparison reached twice in one
      // delta run is computed once.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair) == true) {
          delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
          // The pair is marked before any attribute is compared, so a cycle back to the same pair
          // stops at the visited branch.
          context.setVisited(identityPair);

			// A null other side yields only a null delta, with this side present and the other
			// absent. No attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (typeId().equals(o.typeId()) == false) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
            final List<AttributeDelta> attributeDeltaList =
                  deltaAttributes((PointUpdate) o, context);
				/**
				 * Attributes
				 */
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas =
							new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			/**
			 * Only store the delta if it is not empty (this includes null).
			 */
			if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}


	/**
	 * Deltas the attributes of this object from a target object (different).
	 * 
	 * @return Details of the difference on the attribute level only
	 *         <code>List&lt;AttributeDelta&gt;</code>.
	 * @param that Object to which <code>this</code> is to be compared <code>PointUpdate</code>.
	 * @param context Holds the context of the overall delta operation <code>DeltaContext</code>.
	 */
   protected List<AttributeDelta> deltaAttributes(final PointUpdate that,
         final DeltaContext context) {
      List<AttributeDelta> deltas = null;

      // Inherited attributes are compared before States, so their deltas come first in the list.
      deltas = super.deltaAttributes(that, context);


      // The key is always PointUpdate.TYPE_ID, even when a subclass calls this method.
      final ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
      // With no policy for this type, States is always compared using the engine's default
      // algorithm.
      if (classPolicy == null) {
         /**
          * Attribute <b>States</b>
          * <p>
          * @attnm States
          */
         deltas =
               AttributeEngine.add(deltas, ((Engine.instance)._states.delta(
                     _states, that._states, context)));
      } else {
         // When a policy exists but omits States, States is skipped and never reported as
         // different.
         if (classPolicy.containsAttribute(Attributes.states) == true) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
            deltas =
                  AttributeEngine.add(deltas, ((Engine.instance)._states.delta(
                        _states, that._states, algorithm, context)));
         }
      }

      return deltas;
   }

   /**
    * Enumeration of all the {@link PointUpdate} attributes.
    */
   public enum Attributes implements Versioned {
      /**
       * The first three constants name attributes that this class does not declare.
       */
      uuid,
      uid,
      bid,
      states;

      /**
       * @param version The version against which the field is checked
       * @return <code>true</code> for every version.
       */
      @Override
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   public static class Engine extends EnvObjectUpdate.Engine {

      /**
       * A single engine shared by all PointUpdate instances. The instance methods here read
       * _states through it.
       */
      public static final Engine instance = new Engine(PointUpdate.class, false, false);

      /**
       * Model attribute engine for <b>States</b>
       */
      public AttributeEngine<Attributes> _states;

      /**
       * @param type The ClassType class logical type of the respective class
       */
      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      /**
       * Post-cstr initialisation function.
       */
      @Override
      protected void initialise() {
         super.initialise();


         // No validation context changes the engine, optionality or relevance of States, so all
         // three collections stay empty.
         final HashSet<ValidationContext> affectingContexts = new HashSet<>();
         // An array whose elements are handled by the PointStateUpdate class engine.
         final TypeEngine defaultEngine =
               new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                     PointStateUpdate.Engine.instance));
         final Map<ValidationContext, TypeEngine> contextualEngines =
               new HashMap<>();
         final Map<ValidationContext, AttributePresence> contextualOptionality =
               new HashMap<>();
         _states =
               new AttributeEngine<PointUpdate.Attributes>(Attributes.states, true,
                     defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public PointUpdate create() {
         // Always a plain PointUpdate. Each subclass engine overrides this to create its own type.
         return new PointUpdate();
      }
   }

}
