package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Declares no attributes of its own. It differs from PointUpdate only in its type id, which
 * affects equality, delta and validation keys.
 */
public class PwpPointUpdate extends PointUpdate {

   private static final long serialVersionUID = 1L;

   /**
    * Must equal the literal returned by typeId() and the matching PointUpdate.Discriminator
    * constant. The delta policy for the inherited States is still looked up under
    * PointUpdate.TYPE_ID.
    */
   public static final String TYPE_ID = "_env_update_pt_PwpPointUpdate";



   /**
    * Returns the concrete type identifier of this object as defined in the model.
    * 
    * @return Type identifier as defined in the model <code>String</code>.
    */
   @Override
	public String typeId() {
      // A PointUpdate or sibling subtype with identical States still differs from this object in
      // delta, because type ids are compared first.
      return "_env_update_pt_PwpPointUpdate";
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
      // PointUpdate is the direct superclass, so PointUpdate.discriminator() maps this object to
      // its own constant.
      if (invokerClass == PwpPointUpdate.class
            || invokerClass == PwpPointUpdate.class.getSuperclass()) {
         return "_env_update_pt_PwpPointUpdate";
      } else {
         return super.typeId(invokerClass);
      }
   }



   /**
    * Returns the hashcode as computed by the superclass.
    * 
    * @return Hashcode of the object <code>int</code>.
    */
   @Override
	public int hashCode() {
      // Only inherited state feeds the hash. This type gets no hash of its own.
      int code = super.hashCode();
      return code;
   }



   @Override
	public PwpPointUpdate copy() {
      // Each call starts a fresh IEM copy context and returns a PwpPointUpdate.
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

      // super.deepEquals already compares States. The instanceof check makes a plain PointUpdate
      // or a sibling subtype with matching States unequal when this object is the receiver.
      if (equals == false && super.deepEquals(o, context) == true && o instanceof PwpPointUpdate) {
         equals = true;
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

      if (context.wasVisited(this) == true) {
         /**
          * If visited get the stored details to return to the invoker.
          */
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked before validation and its details stored after, so a cycle back here takes the
         // visited branch.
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

      // The superclass validates States. The merged outcome is keyed by this type's id through
      // typeId().
      final ClassTypeValidationError error = super.validateClass(context, version);

      final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

      // Null means no element errors and no extra keyed errors are added.
      final String[] emElementErrorsStr = null;

      final Map<String, List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
   }

   /**
    * Validates the Attributes declared in this class; it declares none, so no errors are reported.
    * 
    * @return Always <b>null</b> <code>List&lt;AttributeValidationError&gt;</code>.
    * @param context The current validation context <code>ValidateContext</code>.
    * @param version The version against which the object is validated (<code>NMVersion</code> ).
    */
   private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
         final NMVersion version) {
      // No attributes are declared here, so no attribute errors exist at this level.
      List<AttributeValidationError> errors = null;

      return errors;
   }

   /**
    * Performs a deep copy of the current object by recursively copying all its subtree.
    * 
    * @return The deep copy of the <code>this</code>. <code>ModelObject</code>.
    * @param context Holds the context of the overall deep copy operation <code>CopyContext</code>.
    */
   @Override
	public PwpPointUpdate deepCopy(final CopyContext context) {
      // Overriding is needed so that a copy stays a PwpPointUpdate and does not become a plain
      // PointUpdate.
      final PwpPointUpdate copy = new PwpPointUpdate();
      // Resolves to the PwpPointUpdate overload of deepCopyAttributes, because copy has that
      // static type.
      this.deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Deep copies the attributes of this object to a target copy.
    * 
    * @param copy The object that is the copy of <code>this</code>.
    * @param context Holds the context of the overall copy operation <code>CopyContext</code>.
    */
   protected void deepCopyAttributes(final PwpPointUpdate copy, final CopyContext context) {
      // All copied data, including States, comes from the superclass.
      super.deepCopyAttributes(copy, context);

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

      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair) == true) {
          delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
          context.setVisited(identityPair);

			// A null other side yields only a null delta, with this side present and the other
			// absent.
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
                  deltaAttributes((PwpPointUpdate) o, context);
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
	 * @param that Object to which <code>this</code> is to be compared <code>PwpPointUpdate</code>.
	 * @param context Holds the context of the overall delta operation <code>DeltaContext</code>.
	 */
   protected List<AttributeDelta> deltaAttributes(final PwpPointUpdate that,
         final DeltaContext context) {
      List<AttributeDelta> deltas = null;

      // The superclass handles States, using the policy registered under PointUpdate.TYPE_ID.
      deltas = super.deltaAttributes(that, context);

      return deltas;
   }

   /**
    * Enumeration of all the {@link PwpPointUpdate} attributes.
    */
   public enum Attributes implements Versioned {
      /**
       * Repeats the superclass constants. The States policy lookup uses PointUpdate.Attributes,
       * not this enum.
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

   public static class Engine extends PointUpdate.Engine {

      /**
       * A separate engine from PointUpdate.Engine.instance. The instance methods still read
       * PointUpdate's engine for States.
       */
      public static final Engine instance = new Engine(PwpPointUpdate.class, false, false);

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
         // No attribute engines are added beyond those of PointUpdate.
         super.initialise();
      }

      @Override
      public PwpPointUpdate create() {
         return new PwpPointUpdate();
      }
   }

}
